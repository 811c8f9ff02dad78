/*
 * A TextView that counts down first to a start time and then to an end time, rewriting its text
 * about once a second. setTime stores the supplied start, end and current times and calls
 * startTimer, which redraws at once and posts MyRunnable on one static Handler shared by every
 * instance. MyRunnable keeps the gap between the supplied current time and the device clock, so
 * updateTimer measures against the supplied clock. Each tick reposts itself until updateText
 * reports the end. onPause and detaching remove the pending callback, and onResume restarts it.
 */
package com.mivolor.mama.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.TimerData;
import com.mivolor.mama.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 这是一个可以自己管理倒数计时的View
 */
public class TimerTextView extends TextView {
	
	/** 多个View共用时使用同一个Handler为佳**/
    private static Handler mHandler = new Handler();
    
    /**
     * Created in initView, set to null on detach, and recreated by initHanlder when startTimer
     * runs again.
     */
    private MyRunnable runnable;
    
    private long startTime = 0;
    
    private long endTime = 0;
    
    /** 当前时间,保存该时间为减小延时导致的记时误差可能产生的跳值问题**/
    private long currenttime = 0;

    public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public TimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        
        runnable = new MyRunnable();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeTimer();
        runnable = null;
    }
    
    /**
     * Overloads rather than overrides equals(Object). It returns true only when this view has a
     * nonzero current or start time and both match the data; the end time is not compared.
     */
    public boolean equals(TimerData time)
    {
    	if((currenttime != 0 || startTime != 0) && 
    			currenttime == time.getCurrentTime() && startTime == time.getStartTime())
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
	
    public boolean setTime(final long start, final long end, final long current){
    	// True when this view had no start or end time before the call.
    	boolean needToBeShown = (startTime == 0 || endTime == 0);
        startTime = start;
        endTime = end;
        setCurrenttime(current);
        startTimer();
        return needToBeShown;
    }
    
    public long getTime()
    {
    	// Once start is strictly before current, the target is the end time; otherwise it is the
    	// start time.
    	return isAfter(startTime, currenttime) ? endTime : startTime;
    }
    
    /**
     * Strict comparison: equal times count as not after.
     */
    private static Boolean isAfter(long startTime, long currenttime)
    {
    	if(startTime < currenttime){
            return true;
        }
        else
        {
        	return false;
        }
    	
    }
    
    private static boolean updateTimer(TimerTextView timer, long offsettime){
        long time = 0;
        long startTime = timer.getStartTime();
        long endTime = timer.getEndTime();
        long currenttime = timer.getCurrenttime();
        boolean needtoupdate = false;
        // Both zero hides the view and returns false, so run does not repost.
        if(startTime == 0 && endTime == 0){
            timer.setVisibility(GONE);                     
        }
        else
        {
        	timer.setVisibility(VISIBLE);                     
        	long now = Calendar.getInstance().getTimeInMillis();
        	// Integer division truncates toward zero, so less than a second before start already
        	// counts as started. For example, 500 ms left gives 500/1000 = 0, which is treated as
        	// started.
        	boolean iskaituan = isAfter(startTime, currenttime) || (startTime - now - offsettime)/1000 <= 0;
            if(iskaituan){
                // Seconds left until the end, measured as end minus (device now plus offset).
                time = (endTime - (Calendar.getInstance().getTimeInMillis()) - offsettime)/1000;
            }else{
                time = (startTime - (Calendar.getInstance().getTimeInMillis())-offsettime)/1000; 
            }
            needtoupdate = updateText(time,iskaituan,timer);
        }
        return needtoupdate;
    }
    


	private static boolean updateText(long t, boolean iskaituan,
			TimerTextView timer) {
		 //更新UI界面
        String shownText;
        // At zero or below, the finished text is shown and false is returned, which ends the
        // repost chain.
        if(t <= 0)
        {
        	 shownText = timer.getContext().getResources().getString(R.string.ll_bar_time_over);
        }
        else if(t > 86400)//大于一天的时候显示天
        {
            // Whole days only: t = 90000 gives 90000/86400 = 1.
            shownText = timer.getContext().getResources().getString(R.string.ll_bar_pre_time_day, t/86400);
        }
        else
        {
        	shownText = String.format(timer.getContext().getResources().getString(R.string.ll_bar_pre_time), TimeUtil.getCutDownComplex(t));
        }
        
        if(t > 0)
        {
        	// Started countdowns get the default prefix; pending ones get the group prefix.
        	if(iskaituan){
        		timer.setText(timer.getContext().getString(R.string.ll_bar_pre_time_keyword_default) + shownText);
        	}
        	else
        	{
        		timer.setText(timer.getContext().getString(R.string.ll_bar_pre_time_keyword_group) + shownText);
        	}
        	return true;
        }
        else
        {
        	timer.setText(shownText);
        	return false;
        }	    
	}
    
    
    public void onResume()
    {
        if(runnable != null && runnable.mTv != null)
        {
            // Only after an update has set mTv. Device time plus the stored offset advances the
            // current time past the pause, so the count resumes at the right value.
            setCurrenttime(Calendar.getInstance().getTimeInMillis() + runnable.offsettime);
        }
        startTimer();
    }
    
    public void onPause()
    {
        closeTimer();
    }
    
    private void closeTimer(){
    	if(null != mHandler)
    	{
    		mHandler.removeCallbacks(runnable);
    	}
    }

    /**
     * Recreates the runnable after onDetachedFromWindow has cleared it, and the handler if missing.
     */
    private synchronized void initHanlder()
    {
    	if(mHandler == null)
        {
            mHandler = new Handler();
        }
        if(runnable == null)
        {
            runnable = new MyRunnable();
        }
    }
    
    private void startTimer()
    {
        if(mHandler == null || runnable == null)
        {
            initHanlder();
        }
        if(mHandler != null)
        {
            // Removing first leaves at most one pending post of this runnable. update redraws at
            // once, and the next tick is posted even if the countdown has ended; run then stops
            // after one more updateTimer.
            mHandler.removeCallbacks(runnable);
            runnable.update(this);
            mHandler.postDelayed(runnable, 1000);
        }
    }

	public long getCurrenttime() {
		return currenttime;
	}

	public void setCurrenttime(long currenttime) {
		this.currenttime = currenttime;
	}
	
	static class MyRunnable implements Runnable {
		private WeakReference<TimerTextView> mTv;
		private long offsettime = 0;
		public MyRunnable() {

		}
		
		public void update(TimerTextView tv)
		{
			mTv = new WeakReference<TimerTextView>(tv);
			long last_offsettime = offsettime;
			// Offset = supplied current minus device now. If the supplied clock is 1000 ms ahead,
			// offset is 1000, and now + offset tracks the supplied clock.
			offsettime = tv.getCurrenttime() - (Calendar.getInstance().getTimeInMillis());
			// A change under 60 ms keeps the old offset, which avoids one-second jumps. For
			// example, an old 1000 and a new 1030 keep 1000. An old offset of 0 is always
			// replaced.
			if(last_offsettime != 0 && Math.abs(last_offsettime - offsettime) < 60)//偏移变化很小时不更新
			{
				offsettime = last_offsettime;
			}
			updateTimer(tv, offsettime);
		}

		@Override
		public void run() {
			
			// Returning without reposting ends the chain when no view was set or the view has been
			// collected.
			if (mTv == null) {
				return;
			}
			TimerTextView tiv = mTv.get();
			if (tiv == null) {
				return;
			}
			// The handler is checked before use and again before reposting.
			if(mHandler == null)
			{
				return;
			}

			if (TimerTextView.updateTimer(tiv, offsettime)) {
				if(mHandler == null)
				{
					return;
				}
				mHandler.postDelayed(this,
						1000);
			}
		}
	}

}
