/*
 * Holds one benefit entry as a title and description, plus a visibility flag that starts false so
 * a child view stays hidden until setIsChildVisible(true) is called.
 */
package co.miderel.mahindraholidays.models.nonMember;

public class BenefitItemModel {
	private String Description;
	private String Title;
	private boolean isChildVisible = false;

	public String getDescription() {
		return Description;
	}

	public String getTitle() {
		return Title;
	}

	public boolean isChildVisible() {
		return isChildVisible;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setIsChildVisible(boolean isChildVisible) {
		this.isChildVisible = isChildVisible;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
