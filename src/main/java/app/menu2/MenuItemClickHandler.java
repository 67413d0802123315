/*
 * Runs the action string stored for a clicked menu item in ReaderVoiceMenu.menuItemValues on the
 * host ReaderController, and always reports the click as consumed.
 */
package app.menu2;

import android.view.MenuItem;

import reader.controller.ReaderController;

public class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener{
	public final ReaderVoiceMenu controller;
	
	public MenuItemClickHandler(ReaderVoiceMenu controller2) {
		this.controller=controller2;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		String action=(String)controller.menuItemValues.get(item);
		((ReaderController) controller.host).runAction(action);
		return true;
	}



}
