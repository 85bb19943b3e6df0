/*
 * Shows the tip dialog, finding its layout and three buttons by resource name at runtime, and
 * routes all three buttons to one shared listener. The listener compares the clicked view's id
 * with each name's id and calls the matching onClickRegister, onClickLogin or onClickClose hook;
 * these are empty here and public, so a subclass supplies the behaviour.
 */
package com.zq.woshare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zq.woshare.utils.ResourceUtil;

public class GSTipActivity extends Activity {
	
	//register button
	private Button btn_register;
	
	//login button
	private Button btn_login;
	
	//close button
	private ImageButton ibtn_close;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout and views are found by name through ResourceUtil, so the same names must
		// exist in the app's resources.
		setContentView(ResourceUtil.getLayoutByName(this, "gs_tip_dialog"));
		
		btn_register=this.findViewById(ResourceUtil.getIdByName(this, "btn_register"));
		btn_login=this.findViewById(ResourceUtil.getIdByName(this, "btn_login"));
		ibtn_close=this.findViewById(ResourceUtil.getIdByName(this, "ibtn_close"));
		
		btn_register.setOnClickListener(clickListener);
		
		btn_login.setOnClickListener(clickListener);
		
		ibtn_close.setOnClickListener(clickListener);
	}
	
	/**
	 * Field initializers run when the activity is constructed, so this listener already exists
	 * when onCreate attaches it.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			
			// The ids are looked up again on every click, and the three checks are separate ifs
			// without else.
			if(v.getId()==ResourceUtil.getIdByName(GSTipActivity.this, "btn_register"))
			{
				onClickRegister();
			}
			

			if(v.getId()==ResourceUtil.getIdByName(GSTipActivity.this, "btn_login"))
			{
				onClickLogin();	
			}
			

			if(v.getId()==ResourceUtil.getIdByName(GSTipActivity.this, "ibtn_close"))
			{
				onClickClose();	
			}
		}
	};
	
	/**
	 * 點擊註冊
	 */
	public void onClickRegister()
	{
		
	}
	
	/**
	 * 點擊登錄
	 */
	public void onClickLogin()
	{
		
	}

	/**
	 * 點擊關閉
	 */
	public void onClickClose()
	{
		
	}
}
