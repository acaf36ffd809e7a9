/*
 * Callbacks through which the room grid reports cell clicks with two indices and the view, chosen
 * dates, and changed selections with their counts.
 */
package co.miderel.customtwowayscroll;

import android.view.View;

import java.util.ArrayList;

public interface RoomSelectionListener {
	public void onItemClicked(int i, int j, View availableRoomView);

	public void onDateSelected(String date);

	public void onRoomsChanged(ArrayList<ProcessingModel> list, int selectedRoomCount);

	public void onItemSelected2(int selectedRoomCount);

}
