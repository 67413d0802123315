package app.menu2;

import android.view.MenuItem;

public class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener{
	public final ReaderVoiceMenu controller;
	
	public MenuItemClickHandler(ReaderVoiceMenu controller2) {
		this.controller=controller2;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		String action=(String)controller.menuItemValues.get(item);
		controller.host.onMenuItemSelected(action);
		return true;
	}



}
