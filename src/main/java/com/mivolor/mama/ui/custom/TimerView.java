/*
 * A LinearLayout that inflates a title and four TimerItemView cells for days, hours, minutes and
 * seconds, and counts down to one target time. setTime(TimerData) picks the end time once the
 * current time reaches the start, otherwise the start time, and sets the matching title. Ticking
 * works as in TimerTextView: one static Handler is shared by all instances, and MyRunnable keeps
 * the offset between the supplied current time and the device clock. updateTimer splits the
 * remaining seconds into the cells. At zero, endTimer zeroes them and notifies the listener, which
 * is held weakly.
 */
package com.mivolor.mama.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.TimerData;
import com.mivolor.mama.util.StrParseUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class TimerView extends LinearLayout {

    /**
     * Target time in milliseconds that the countdown runs to.
     */
    private long time;
    
    /**
     * Set only by setTime(TimerData). If it is still 0, the offset becomes minus device now, so
     * the remaining seconds are time/1000; a plain millisecond value then counts down as a
     * duration.
     */
    private long currenttime;
    
    private TextView tv_time_left;

    private TimerItemView tiv_day;

    private TimerItemView tiv_hour;

    private TimerItemView tiv_min;

    private TimerItemView tiv_sec;

    private int days;

    private int hours;

    private int minutes;

    private int seconds;
    
    /**
     * Held weakly so this view does not keep the listener alive; cleared on detach.
     */
    private WeakReference<TimerListener> timerListener;

    
    public void setTimerListener(TimerListener timerListener) {
    	this.timerListener = new WeakReference<TimerView.TimerListener>(timerListener);
    }

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with a null root and then added as a child, so the XML root's own layout params
        // are not applied.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.mt_view_timer, null);
        tv_time_left = (TextView) convertView.findViewById(R.id.tv_time_left);
        tiv_day = (TimerItemView) convertView.findViewById(R.id.tiv_day);
        tiv_day.setCurrentUnit(3);
        tiv_hour = (TimerItemView) convertView.findViewById(R.id.tiv_hour);
        tiv_hour.setCurrentUnit(2);
        tiv_min = (TimerItemView) convertView.findViewById(R.id.tiv_min);
        tiv_min.setCurrentUnit(1);
        tiv_sec = (TimerItemView) convertView.findViewById(R.id.tiv_sec);
        tiv_sec.setCurrentUnit(0);
        addView(convertView);
        runnable = new MyRunnable();
    }

   
    /**
     * Stops ticking and drops the runnable and listener; the shared handler stays for the other
     * timers. startTimer rebuilds the runnable when the view is used again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeTimer();
        runnable = null;
        if(null != timerListener)
        {
        	timerListener.clear();
        }
        timerListener = null;
    }
    
    public void setTitle(String title)
    {
    	tv_time_left.setText(title);
    	tv_time_left.setVisibility(View.VISIBLE);
    }
    
    public void setTitle(int resId)
    {
    	String title = getContext().getString(resId);
    	tv_time_left.setText(title);
    	tv_time_left.setVisibility(View.VISIBLE);
    }

    public void setTime(String time) {
        setTime(StrParseUtil.parseLong(time));
    }
    
    /**
     * @param timeable 当前时间、开团时间和结束时间
     */
    public void setTime(TimerData timeable)
    {
    	currenttime = timeable.getCurrentTime();
    	// With >=, a current time equal to the start already counts toward the end time under the
    	// "left" title.
    	if(currenttime >= timeable.getStartTime())
        {
            setTime(timeable.getEndTime());
            setTitle(R.string.cap_left);
        }
        else
        {
        	setTime(timeable.getStartTime());
        	setTitle(R.string.ll_bar_cap_time_kaituan);
        }
    }

    private void setTime(long mTime) {
        
        time = mTime;
        startTimer();
    }

    /**
     * Removes the pending tick before zeroing the cells, then calls atEnd if the listener is still
     * reachable.
     */
    private void endTimer()
    {
        closeTimer();
        tiv_day.setCurrentValue(0);
        tiv_hour.setCurrentValue(0);
        tiv_min.setCurrentValue(0);
        tiv_sec.setCurrentValue(0);
        if(timerListener != null){
        	TimerListener lis = timerListener.get();
        	if(null != lis)
        	{
        		lis.atEnd();
        	}
        }
    }

    private static boolean updateTimer(TimerView tv, long offsettime) {        
        // Seconds remaining against the supplied clock, truncated toward zero.
        long mTime = (tv.time - (Calendar.getInstance().getTimeInMillis()) - offsettime) / 1000;
        boolean needtoupdate = false;
        if (mTime <= 0) {
            tv.endTimer();
        } else {
            // The (int) cast applies to mTime before division. For example, mTime = 90061 gives
            // days 1, and the remainder 3661 gives hours 1, minutes 1 and seconds 1.
            tv.days = (int) mTime / (24 * 3600);
            tv.hours = (int) mTime % (24 * 3600) / 3600;
            tv.minutes = (int) mTime % (24 * 3600) % 3600 / 60;
            tv.seconds = (int) mTime % (24 * 3600) % 3600 % 60 % 60;
            if (tv.tiv_day != null) {
                //数据值等于0或者有变化时才更新
                if (tv.days == 0 || tv.days != tv.tiv_day.getCurrentValue()) {
                    tv.tiv_day.setCurrentValue(tv.days);
                }
            }
            if (tv.tiv_hour != null) {
                if (tv.hours == 0 || tv.hours != tv.tiv_hour.getCurrentValue()) {
                    tv.tiv_hour.setCurrentValue(tv.hours);
                }
            }
            if (tv.tiv_min != null) {
                if (tv.minutes == 0 || tv.minutes != tv.tiv_min.getCurrentValue()) {
                    tv.tiv_min.setCurrentValue(tv.minutes);
                }
            }
            if (tv.tiv_sec != null) {
                if (tv.seconds == 0 || tv.seconds != tv.tiv_sec.getCurrentValue()) {
                    tv.tiv_sec.setCurrentValue(tv.seconds);
                }
            }
            // True keeps run reposting; the end branch returns false.
            needtoupdate = true;
        }
        return needtoupdate;
    }

    /** 倒计时计算 **/
   
    private static Handler mHandler = new Handler();

    private MyRunnable runnable;

    public void closeTimer(){
    	if(null != mHandler)
    	{
    		mHandler.removeCallbacks(runnable);
    	}
    }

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
    /**
     * Removing first keeps one pending callback. The display is updated immediately and, unless
     * the countdown has already ended, the next tick is posted one second later.
     */
    public void startTimer()
    {
        
        if(mHandler == null || runnable == null)
        {
            initHanlder();

        }
        if(mHandler != null)
        {
            mHandler.removeCallbacks(runnable);
            // Posts only while update reports time left, so a finished countdown schedules
            // nothing.
            if (runnable.update(this)) {
                mHandler.postDelayed(runnable, 1000);
            }
        }
    }
    
    public long getCurrenttime() {
		return currenttime;
	}

	static class MyRunnable implements Runnable {
		private WeakReference<TimerView> mTv ;
		private long offsettime = 0;
		public MyRunnable() {

		}
		
		/** @return false once the countdown has ended, as updateTimer */
		public boolean update(TimerView tv)
		{
			mTv = new WeakReference<TimerView>(tv);
			long last_offsettime = offsettime;
			// Same offset rule as in TimerTextView: supplied current minus device now, and the old
			// value is kept when the change is under 60 ms.
			offsettime = tv.getCurrenttime() - (Calendar.getInstance().getTimeInMillis());
			if(last_offsettime != 0 && Math.abs(last_offsettime - offsettime) < 60)//偏移变化很小时不更新
			{
				offsettime = last_offsettime;
			}
			return updateTimer(tv, offsettime);
		}

		@Override
		public void run() {
			// A missing or collected view ends the chain without reposting.
			if (mTv == null) {
				return;
			}
			TimerView tiv = mTv.get();
			if (tiv == null) {
				return;
			}
			// The handler is checked before use and again before each repost.
			if(mHandler == null)
			{
				return;
			}
			if (TimerView.updateTimer(tiv, offsettime)) {
				if(mHandler == null)
				{
					return;
				}
				mHandler.postDelayed(this,
						1000);
			}
		}
	}
	
	public interface TimerListener{
		public void atEnd();
	}
}
