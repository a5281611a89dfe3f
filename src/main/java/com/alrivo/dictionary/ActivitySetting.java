/*
 * Builds the settings screen: each control starts from a stored preference value, and each user
 * change is written back and committed immediately. The two service switches also schedule or
 * cancel a repeating wakeup alarm that starts a service, and they post or remove an ongoing
 * notification under a fixed id. Each test button starts or stops a service on demand, but only
 * while its matching switch is off, and it relabels itself to match. The spinners store the
 * selected index, and some indices also open a help dialog or show the online tools row. A
 * separate group of helpers expands and collapses sections: they keep per-section state in tabs
 * and remember the last toggled index in lastPosition.
 */
package com.alrivo.dictionary;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrivo.adapter.AdapterSpinner;
import com.alrivo.helper.HelperUtil;
import com.alrivo.view.CustomDialog;
import com.gc.materialdesign.views.ButtonRectangle;
import com.gc.materialdesign.views.RadioButton;
import com.gc.materialdesign.views.Slider;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

public class ActivitySetting extends ActivityEnhanced {

	/**
	 * One entry per collapsible section, addressed by position; expand, collapse, animUp, animDown
	 * and tabsAnim all index into this list, so a position must be a valid index here.
	 */
	private ArrayList<StructureTabs> tabs = new ArrayList<StructureTabs>();
	/**
	 * Index of the section toggled most recently; tabsAnim reads it to decide which other section
	 * to close and then overwrites it with the new position.
	 */
	private int lastPosition = 0;
	/**
	 * Holds the most recent expand or collapse animation; each call replaces it with a new
	 * instance.
	 */
	private Animation animation;
	/**
	 * Alarm, PendingIntent and Intent for the IntelligentTranslate service; the switch listener
	 * rebuilds all three on every toggle and clears alarmManager after cancelling.
	 */
	private AlarmManager alarmManager = null;
    private PendingIntent piHeartBeatService = null;
    private Intent iHeartBeatService = null;
    /**
     * Repeat period in milliseconds passed to AlarmManager.setRepeating for both service alarms.
     */
    private static final long INTERVAL = 1000;
    private static final int INTELLIGENT_TRANSLATE_ID = 1;
    
    /**
     * Same trio as above, for the FloatIconService alarm driven by the floating switch.
     */
    private AlarmManager alarmManager2 = null;
    private PendingIntent piHeartBeatService2 = null;
    private Intent iHeartBeatService2 = null;
    private static final int FLOATING_TRANSLATE_ID = 2;

    /**
     * Static so the anonymous click listeners can relabel the buttons through the class; onCreate
     * assigns them, so a newer instance of this screen replaces the references.
     */
    public static ButtonRectangle btnIntelligentTranslateTest;
    public static ButtonRectangle btFloatingTranslateTest;
    
	/**
	 * Length in milliseconds of the expand and collapse height animations.
	 */
	private Integer duration = 90;
	
	/**
	 * Per-section view pair plus the open flag that tabsAnim checks before choosing between expand
	 * and collapse.
	 */
	private class StructureTabs{
		public ImageView img;
		public LinearLayout layoutBody;
		public boolean isOpen = false;
	}
	
	/**
     *  expand option
     */
    private void expand(final int position) {
    	// tab and v are final so the anonymous Animation below can update them on each frame.
    	final StructureTabs tab = tabs.get(position);
    	final View v =  tab.layoutBody;
        //set Visible
        v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The body is measured before it is shown, so its natural height is known while it is
        // still hidden and can be used as the end value of the animation.
        final int targetHeight = v.getMeasuredHeight();
        // The height is forced to 0 before making the body visible, so it does not flash at full
        // size before the first animation frame.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
            	// The cast to int is 1 only at the final frame, when interpolatedTime reaches 1.0.
            	// Only then does the tab get marked open and its icon start the active animation.
            	if((int)interpolatedTime==1){
            		v.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            		tab.isOpen = true;
            		tabs.set(position, tab);
            		Animation animMoveActive = AnimationUtils.loadAnimation(ActivitySetting.this, R.anim.setting_ic_animation_active);
            		tab.img.startAnimation(animMoveActive);
            	}
            	// Height grows in proportion to time: with targetHeight 200, time 0.5 gives 100.
            	// At 1.0 it becomes WRAP_CONTENT, so later content changes still resize the body.
            	v.getLayoutParams().height = interpolatedTime != 1? (int)(targetHeight * interpolatedTime): LayoutParams.WRAP_CONTENT;
                // WRAP_CONTENT is negative, so on the last frame requestLayout is skipped here and
                // layout relies on the new height value.
                if (v.getLayoutParams().height >=0){
                	v.requestLayout();
                }
            }
 
            @Override
            public boolean willChangeBounds() {
            	return true;
            }
        };
 
        // The animation must be started on the body view itself for applyTransformation to drive
        // its layout params.
        animation.setDuration(duration);
        v.startAnimation(animation);
    }
    
    /**
     *  collapse option
     */
    private void collapse(final int position) {
    	final StructureTabs tab = tabs.get(position);
    	final View v =  tab.layoutBody;
        // Uses the height from the body's last measure pass as the start value, which assumes the
        // body is currently shown.
        final int initialHeight = v.getMeasuredHeight();
        animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
            	// On the final frame the body is hidden, and its height is set back to the
            	// starting value, so its params are not left at a shrunk size. The tab is then
            	// marked closed and its icon starts the deactive animation.
            	if((int)interpolatedTime==1){
                    v.setVisibility(View.GONE);
                    v.getLayoutParams().height = initialHeight;
            		tab.isOpen = false;
            		tabs.set(position, tab);
            		Animation animMoveDeactive = AnimationUtils.loadAnimation(ActivitySetting.this, R.anim.setting_ic_animation_deactive);
            		tab.img.startAnimation(animMoveDeactive);
            	} else {
            		// Height shrinks linearly: with initialHeight 200, time 0.25 gives 200 - 50 =
            		// 150. The check keeps a negative value from ever being assigned.
            		int value=initialHeight- (int) (initialHeight * interpolatedTime);
                    if(value>=0){
                        v.getLayoutParams().height = value;
                    	// The view is laid out again at its measured size before the layout
                    	// request, so each frame redraws with the reduced height.
                    	v.layout(0, 0,v.getMeasuredWidth(),v.getMeasuredHeight());
                        v.requestLayout();
                    }
            	}
            }
 
            @Override
            public boolean willChangeBounds() {
            	return true;
            }
        };
 
        animation.setDuration(duration);
        v.startAnimation(animation);
    }
	
	/**
	 * Alternative close path that plays the slide_out_top resource animation on the whole body
	 * instead of animating its height. The body is hidden only when the animation ends.
	 */
	private void animUp(final int position){
		final StructureTabs tab = tabs.get(position);
		Animation animUp = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
		animUp.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				tab.layoutBody.setVisibility(View.GONE);
				// The open flag is flipped here rather than set to false, so it stays correct only
				// when this is called on an open tab.
				tab.isOpen = !tab.isOpen;
				tabs.set(position, tab);
				Animation animMoveDeactive = AnimationUtils.loadAnimation(ActivitySetting.this, R.anim.setting_ic_animation_deactive);
				tab.img.startAnimation(animMoveDeactive);
			}
		});
		tab.layoutBody.startAnimation(animUp);
    }
	
	/**
	 * Alternative open path using slide_in_top. Visibility and the open flag change only in
	 * onAnimationEnd, so the body is still hidden while the slide plays.
	 */
	private void animDown(final int position){
		final StructureTabs tab = tabs.get(position);
		Animation animDown = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
		animDown.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {

			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
	    	
			@Override
			public void onAnimationEnd(Animation arg0) {
				tab.layoutBody.setVisibility(View.VISIBLE);
				// Flips the flag like animUp, so this expects a tab that is currently closed.
				tab.isOpen = !tab.isOpen;
				tabs.set(position, tab);
				Animation animMoveActive = AnimationUtils.loadAnimation(ActivitySetting.this, R.anim.setting_ic_animation_active);
				tab.img.startAnimation(animMoveActive);
			}
		});
		tab.layoutBody.startAnimation(animDown);
	}
	
	/**
	 * Toggles the section at position. Example: section 0 is open and section 1 is tapped, so 0
	 * collapses, 1 expands, and lastPosition becomes 1. Tapping 1 again collapses it; 0 is now
	 * closed, so nothing else changes.
	 */
	private void tabsAnim(int position){
		StructureTabs tab = tabs.get(position);
		StructureTabs lastTab = tabs.get(lastPosition);
		
		// The tapped section is open, so it closes. If a different, earlier-toggled section is
		// also open, that section is passed to expand.
		if(tab.isOpen){
			collapse(position);
			if(position != lastPosition && lastTab.isOpen){
				expand(lastPosition);
			}
		} else {
			// A different open section is closed first, so at most the tapped one is left
			// expanding.
			if(position != lastPosition && lastTab.isOpen){
				collapse(lastPosition);
			}
			expand(position);
		}
		// Updated on every call, including a tap on the same section, so the next call compares
		// against this position.
		lastPosition = position;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ImageView imgMenu = (ImageView) findViewById(R.id.imgMenu);
		imgMenu.setImageResource(R.drawable.ic_setting_white);
		TextView headerText = (TextView) findViewById(R.id.txtHeader);
		headerText.setText(R.string.menu_setting);
        // The switch starts from IntelligentServiceStatus, with a default of false. The listener
        // below keeps that flag in step with the alarm it schedules or cancels.
        final SwitchButton sbIntelligentServiceStatus = (SwitchButton) findViewById(R.id.sbIntelligentServiceStatus);
        sbIntelligentServiceStatus.setChecked(G.preference.getBoolean("IntelligentServiceStatus", false));
        sbIntelligentServiceStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The Intent and PendingIntent are rebuilt on each toggle. An equal Intent yields
                // a matching PendingIntent, so cancel in the off branch removes the alarm set by
                // the on branch, even one set by an earlier instance of this screen.
                iHeartBeatService = new Intent(G.context, IntelligentTranslate.class);
                // Request code 0 is also used for the floating alarm; the two PendingIntents stay
                // distinct because they target different service classes.
                piHeartBeatService = PendingIntent.getService(G.context, 0, iHeartBeatService, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // On: the first alarm fires now and then every INTERVAL ms, waking the device and
                // starting IntelligentTranslate each time. An ongoing notification with id
                // INTELLIGENT_TRANSLATE_ID is posted, and the flag is committed as true.
                if (isChecked) {
                    // Start alarm:
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), INTERVAL, piHeartBeatService);
                    showNotification(R.drawable.ic_launcher, R.string.app_name, R.string.notification_IntelligentTranslate, INTELLIGENT_TRANSLATE_ID);

                    G.editor.putBoolean("IntelligentServiceStatus",true);
                    G.editor.commit();
                } else {
                    // Off: cancels the alarm, stops the service, removes the notification and
                    // commits false, all inside a catch that ignores any exception. If any earlier
                    // step throws, the stored flag stays true.
                    try {
                        if (alarmManager != null) {
                        	alarmManager.cancel(piHeartBeatService);
                            alarmManager = null;
                            stopService(new Intent(G.context, IntelligentTranslate.class));
                            stopNotification(INTELLIGENT_TRANSLATE_ID);
                            
                            G.editor.putBoolean("IntelligentServiceStatus",false);
                            G.editor.commit();
                        }
                    } catch (Exception e){

                    }
                }
            }
        });
        // Converts a pixel dimension to dp by dividing by screen density. For example, 30 px at
        // density 2.0 gives 15, and the int cast drops any fraction. Both test buttons use this
        // size.
        int dp = (int) ((getResources().getDimension(R.dimen.tv_15)) / getResources().getDisplayMetrics().density);
        btnIntelligentTranslateTest = (ButtonRectangle) findViewById(R.id.btnIntelligentTranslateTest);
        btnIntelligentTranslateTest.setTextFontsize(dp);
        btnIntelligentTranslateTest.setTextFontFamily(G.Diplomat);
        btnIntelligentTranslateTest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The test works only while the intelligent switch is off. When it is on, the
				// click does nothing.
				if(G.preference.getBoolean("IntelligentServiceStatus", false) == false){	//Intelligent translate is disabled
					//is not running translate service
			    	if(!HelperUtil.isMyServiceRunning(FloatTranslate.class, G.CurrentActivity)){
			    		String text = G.readFromClipboard(G.context);
			    		// Text that is null, or empty after trimming, is not sent; a toast reports
			    		// the empty clipboard instead.
			    		if(text!= null && text.trim().length()>0){
                            Intent _intent = new Intent(G.CurrentActivity, FloatTranslate.class);
                            _intent.putExtra("word", text);
                            startService(_intent);
                            ActivitySetting.btnIntelligentTranslateTest.setTexts(G.context.getString(R.string.stopShowing));
			    		}else{
			    			G.Toaster(R.string.no_text_in_clipboard, 2, false);
			    		}
			    	}else{
			    		// A second click while FloatTranslate runs stops it and restores the test
			    		// label, so the button acts as a start/stop toggle.
			    		stopService(new Intent(G.CurrentActivity, FloatTranslate.class));
                        ActivitySetting.btnIntelligentTranslateTest.setTexts(G.context.getString(R.string.setting_intelligent_type_transient_test));
			    	}
				}
				
			}
		});
        findViewById(R.id.imgIntelligentSettingHelp).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				helpDialog("intelligentService");
			}
		});

		// Two rows, each with a radio button, form a two-way choice. Clicking a row or changing
		// either button leaves exactly one of the two checked.
		final LinearLayout llShowTranslateTransient = (LinearLayout) findViewById(R.id.llShowTranslateTransient);
		final RadioButton rbShowTranslateTransient = (RadioButton) findViewById(R.id.rbShowTranslateTransient);
		final LinearLayout llShowTranslateWindow = (LinearLayout) findViewById(R.id.llShowTranslateWindow);
		final RadioButton rbShowTranslateWindow = (RadioButton) findViewById(R.id.rbShowTranslateWindow);
		// The window option is the one checked on start.
		rbShowTranslateWindow.setCheck(true);
		
		llShowTranslateTransient.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rbShowTranslateWindow.setCheck(false);
				rbShowTranslateTransient.setCheck(true);
			}
		});
		llShowTranslateWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rbShowTranslateTransient.setCheck(false);
				rbShowTranslateWindow.setCheck(true);
			}
		});
		
		// Each listener sets the other button to the opposite state and restates its own, keeping
		// the pair mutually exclusive however the change was made.
		rbShowTranslateTransient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean status) {
				rbShowTranslateWindow.setCheck(!status);
				rbShowTranslateTransient.setCheck(status);
			}
		});
		rbShowTranslateWindow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean status) {
				rbShowTranslateTransient.setCheck(!status);
				rbShowTranslateWindow.setCheck(status);
			}
		});

        // Font size range is 10 to 50, with the current number shown while dragging.
        Slider sbFontSize = (Slider) findViewById(R.id.sbFontSize);
        sbFontSize.setMin(10);
        sbFontSize.setMax(50);
        sbFontSize.setShowNumberIndicator(true);
        sbFontSize.setOnValueChangedListener(new Slider.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {

            }
        });

        // Show-time range is 2 to 20.
        Slider sbShowTime = (Slider) findViewById(R.id.sbShowTime);
        sbShowTime.setMin(2);
        sbShowTime.setMax(20);
        sbShowTime.setShowNumberIndicator(true);
        sbShowTime.setOnValueChangedListener(new Slider.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {

            }
        });

        final SwitchButton sbFloatingServiceStatus = (SwitchButton) findViewById(R.id.sbFloatingServiceStatus);
        sbFloatingServiceStatus.setChecked(G.preference.getBoolean("FloatingServiceStatus", false));
        // Like the intelligent switch, this listener stores FloatingServiceStatus, which the switch
        // starts from and the test button below reads.
        sbFloatingServiceStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the intelligent switch for FloatIconService, using notification id
                // FLOATING_TRANSLATE_ID and the FloatingServiceStatus flag.
                iHeartBeatService2 = new Intent(G.context, FloatIconService.class);
                piHeartBeatService2 = PendingIntent.getService(G.context, 0, iHeartBeatService2, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE);
                // On: the repeating alarm starts FloatIconService now and every INTERVAL ms after,
                // then the ongoing notification is posted and true is committed.
                if (isChecked) {
                    // Start alarm:
                    alarmManager2.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), INTERVAL, piHeartBeatService2);
                    showNotification(R.drawable.ic_launcher, R.string.app_name, R.string.notification_FloatingTranslate, FLOATING_TRANSLATE_ID);
                    G.editor.putBoolean("FloatingServiceStatus", true);
                    G.editor.commit();
                } else {
                    // Off: cancels the alarm, stops the service, removes the notification and
                    // commits false. Any exception is caught and ignored, which leaves the flag as
                    // it was.
                    try {
                        if (alarmManager2 != null) {
                        	alarmManager2.cancel(piHeartBeatService2);
                            alarmManager2 = null;
                            stopService(new Intent(G.context, FloatIconService.class));
                            stopNotification(FLOATING_TRANSLATE_ID);

                            G.editor.putBoolean("FloatingServiceStatus", false);
                            G.editor.commit();
                        }
                    } catch (Exception e){

                    }
                }
            }
        });
        btFloatingTranslateTest = (ButtonRectangle) findViewById(R.id.btFloatingTranslateTest);
        btFloatingTranslateTest.setTextFontsize(dp);
        btFloatingTranslateTest.setTextFontFamily(G.Diplomat);
        btFloatingTranslateTest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The test is available only while the floating switch is off. Otherwise the click
				// is ignored.
				if(G.preference.getBoolean("FloatingServiceStatus", false) == false){	//Floating translate is disabled
					//is not running floating translate service
			    	if(!HelperUtil.isMyServiceRunning(FloatIcon.class, G.CurrentActivity)){
			    		Intent _intent = new Intent(G.CurrentActivity, FloatIcon.class);
                        startService(_intent);
			    		btFloatingTranslateTest.setTexts(G.context.getString(R.string.stopShowing));
			    		// The test run is limited to 10000 ms.
			    		final int timeout = 10000;
			    		// After the timeout, the service is stopped and the label restored, but
			    		// only if the service is still running. A manual stop before then makes
			    		// this do nothing.
			    		G.HANDLER.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(HelperUtil.isMyServiceRunning(FloatIcon.class, G.CurrentActivity)){
									stopService(new Intent(G.CurrentActivity, FloatIcon.class));
									btFloatingTranslateTest.setTexts(G.context.getString(R.string.setting_intelligent_type_transient_test));
								}
							}
						}, timeout);
						// The toast is shown only on the start path, not when the button is used
						// to stop.
						G.Toaster(R.string.test_timeout, 2, true);
			    	}else{
			    		stopService(new Intent(G.CurrentActivity, FloatIcon.class));
			    		btFloatingTranslateTest.setTexts(G.context.getString(R.string.setting_intelligent_type_transient_test));
			    	}
				}
				
			}
		});
        findViewById(R.id.imgFloatingSettingHelp).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				helpDialog("floatingService");
			}
		});

		final LinearLayout llTranslateOnlineTools = (LinearLayout) findViewById(R.id.llTranslateOnlineTools);
        // The online tools row starts hidden unless the stored type index is 2 or 3; the spinner
        // listener keeps it in step afterwards.
        if(G.preference.getInt("TranslateType", 0) == 2 || G.preference.getInt("TranslateType", 0) == 3)
			llTranslateOnlineTools.setVisibility(View.VISIBLE);
        
		AdapterSpinner adapter = new AdapterSpinner(this, this.getResources().getStringArray(R.array.translatsType));
		Spinner spTranslateType = (Spinner) findViewById(R.id.spTranslateType);
		spTranslateType.setAdapter(adapter);
        spTranslateType.setSelection(G.preference.getInt("TranslateType", 0));
        spTranslateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
                // A Spinner also reports its initial selection. Comparing with the stored index
                // means that report neither commits again nor opens the help dialog; only a real
                // change does.
                if(G.preference.getInt("TranslateType", 0) != position){
					G.editor.putInt("TranslateType",position);
					G.editor.commit();
                    // Choosing index 1 shows the word-by-word help. Indices 2 and 3 show the
                    // online tools row, and every other index hides it.
                    if(position == 1){
                        helpDialog("wordByWord");
                    }
                    if(position == 2 || position == 3)
            			llTranslateOnlineTools.setVisibility(View.VISIBLE);
            		else
            			llTranslateOnlineTools.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		AdapterSpinner adapter1 = new AdapterSpinner(this, this.getResources().getStringArray(R.array.translatsFromTo));
		Spinner spTranslateFrom = (Spinner) findViewById(R.id.spTranslateFrom);
		spTranslateFrom.setAdapter(adapter1);
        // From and To use the same language array but different defaults, 0 and 1, so on first run
        // the two spinners start on different entries.
        spTranslateFrom.setSelection(G.preference.getInt("TranslateFrom",0));
        spTranslateFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(G.preference.getInt("TranslateFrom",0) != position){
				    G.editor.putInt("TranslateFrom",position);
					G.editor.commit();
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		AdapterSpinner adapter2 = new AdapterSpinner(this, this.getResources().getStringArray(R.array.translatsFromTo));
		Spinner spTranslateTo = (Spinner) findViewById(R.id.spTranslateTo);
		spTranslateTo.setAdapter(adapter2);
        // As with the other spinners, the index is saved only when it differs from the stored one.
        spTranslateTo.setSelection(G.preference.getInt("TranslateTo",1));
        spTranslateTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(G.preference.getInt("TranslateTo",1) != position){
					G.editor.putInt("TranslateTo",position);
					G.editor.commit();
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		final SwitchButton sbAutoSpeechStatus = (SwitchButton) findViewById(R.id.sbAutoSpeechStatus);
        // The auto-speech switch starts from AutoStartSpeechStatus and commits the new checked
        // state on every toggle.
        sbAutoSpeechStatus.setChecked(G.preference.getBoolean("AutoStartSpeechStatus", false));
        sbAutoSpeechStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(isChecked){
            		G.editor.putBoolean("AutoStartSpeechStatus", true);
            		G.editor.commit();
            	}
            	else{
            		G.editor.putBoolean("AutoStartSpeechStatus",false);
            		G.editor.commit();
            	}
            }
        });
		
		AdapterSpinner adapter3 = new AdapterSpinner(this, this.getResources().getStringArray(R.array.speechType));
		Spinner spSpeechType = (Spinner) findViewById(R.id.spSpeechType);
		spSpeechType.setAdapter(adapter3);
        spSpeechType.setSelection(G.preference.getInt("SpeechType",0));
        spSpeechType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(G.preference.getInt("SpeechType",0) != position){
					G.editor.putInt("SpeechType",position);
					G.editor.commit();
                    if(position == 2){
                        helpDialog("speechHelp");
                    }
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}

    private void helpDialog(String type){
        // Builds a one-button dialog whose text depends on type. The negative button is hidden,
        // and both OK and the close icon dismiss it.
        final CustomDialog dialog = new CustomDialog(ActivitySetting.this, R.style.DialogAnimation);
        // Callers in this class pass exactly one of the four keys checked below; each key selects
        // one description string.
        int string = 0;
        if(type.equals("speechHelp")){
            string = R.string.setting_total_translate_sound_both_desc;
        }else if(type.equals("wordByWord")){
            string = R.string.setting_translate_type_wordByword_desc;
        }else if(type.equals("intelligentService")){
            string = R.string.setting_intelligent_help_desc;
        }else if(type.equals("floatingService")){
            string = R.string.setting_floating_help_desc;
        }
        dialog.txtDesc.setText(G.context.getResources().getString(string));
        dialog.positive.setTexts(G.context.getResources().getString(R.string.ok));
        dialog.negative.setVisibility(View.GONE);
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.imgCloseDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is shown 200 ms later on the handler, after the current click or selection
        // callback has returned, rather than inside it.
        G.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 200);
    }
	
	/**
	 * Posts an ongoing notification, which the user cannot swipe away, under the given id;
	 * stopNotification uses the same id to remove it. Tapping it opens this settings screen, and
	 * any exception is ignored.
	 */
	private void showNotification(int icon, int title, int desc, int id) {
        try {
            NotificationManager notificationManager = (NotificationManager) G.context.getSystemService(NOTIFICATION_SERVICE);
            Intent openApp = new Intent(G.context, ActivitySetting.class);
            // Both service notifications share request code 1 and an equal Intent, so they resolve
            // to the same PendingIntent; FLAG_UPDATE_CURRENT keeps that single intent current.
            PendingIntent pIntent = PendingIntent.getActivity(G.context, 1, openApp, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(G.context.getApplicationContext())
                    .setSmallIcon(icon)
                    .setContentTitle(G.context.getString(title))
                    .setContentText(G.context.getString(desc))
                    .setContentIntent(pIntent)
                    .setOngoing(true);

            // Posting again with an id that is already shown replaces that notification instead of
            // adding a second one.
            notificationManager.notify(id, mBuilder.build());
        }catch (Exception e){}
    }
	
	/**
	 * Removes the notification posted under id, ignoring any exception.
	 */
	private void stopNotification(int id){
        try {
            NotificationManager notificationManager = (NotificationManager) G.context.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(id);
        }catch (Exception e){}
    }

	/**
	 * Replaces the default back handling, which is not called, with a call to G.startActivity
	 * passing ActivityHome.class and true.
	 */
	@Override
	public void onBackPressed() {
		G.startActivity(ActivityHome.class, true);
	}
}
