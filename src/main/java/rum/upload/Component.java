/*
 * Holds a URL and an optional duration that reads as zero until set.
 */
package rum.upload;

public final class Component {

	private volatile Long duration;
	private String url;

	long getDuration() {
		if (duration != null) return duration;
		return 0;
	}

	public String getUrl()
	{
		return url;
	}
}
