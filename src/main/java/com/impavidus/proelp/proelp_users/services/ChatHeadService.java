package main.java.com.impavidus.proelp.proelp_users.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityWaterAlarm;

/**
 * The floating water reminder: a head drawn over other apps with a short message beside it, and a
 * close target at the bottom shown during a long press. A tap opens the water log. Each start of
 * the service shows the message again.
 */
public class ChatHeadService extends Service {

    View chatHeadView;
    View iconView;
    View closeView;
    View messageView;
    WindowManager windowManager;
    Point screenSize = new Point();
    Handler handler = new Handler();
    Runnable hideRunnable = new ChatHeadHideRunnable(this);
    int touchStartX;
    int touchStartY;
    int startParamX;
    int startParamY;
    /**
     * The message restoreHead shows next.
     */
    String pendingRestore;
    private CountDownTimer dockTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without the overlay permission no window can be added.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(screenSize);
        LayoutInflater inflater = LayoutInflater.from(this);

        closeView = inflater.inflate(R.layout.chat_head_close, null);
        closeView.setVisibility(View.GONE);
        windowManager.addView(closeView, createLayoutParams(0, 0));

        chatHeadView = inflater.inflate(R.layout.chat_head, null);
        iconView = chatHeadView.findViewById(R.id.chat_head_icon);
        messageView = chatHeadView.findViewById(R.id.chat_head_message);
        chatHeadView.setOnTouchListener(new ChatHeadTouchListener(this));
        windowManager.addView(chatHeadView, createLayoutParams(0, screenSize.y / 4));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (chatHeadView != null) {
            pendingRestore = "Time for a glass of water";
            handler.post(new ChatHeadRestoreRunnable(this));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (dockTimer != null) {
            dockTimer.cancel();
        }
        if (chatHeadView != null) {
            windowManager.removeView(chatHeadView);
            windowManager.removeView(closeView);
        }
        super.onDestroy();
    }

    private WindowManager.LayoutParams createLayoutParams(int x, int y) {
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = x;
        params.y = y;
        return params;
    }

    /**
     * Shows the message beside the head and hides it again after five seconds.
     */
    void restoreHead(String message) {
        ((TextView) messageView).setText(message);
        messageView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    /**
     * Distance from the resting place at the given 5 ms stage of a dock: it starts at offset and
     * bounces off the edge with a shrinking height, reaching 0 at stage 100.
     */
    double computeOffset(long stage, int offset) {
        if (stage >= 100) {
            return 0;
        }
        return offset * Math.exp(-0.05 * stage) * Math.abs(Math.cos(0.08 * stage));
    }

    /**
     * Places the close target at the bottom centre.
     */
    void showCloseArea() {
        closeView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) closeView.getLayoutParams();
        params.x = (screenSize.x - closeView.getMeasuredWidth()) / 2;
        params.y = screenSize.y - (closeView.getMeasuredHeight() + getStatusBarHeight());
        windowManager.updateViewLayout(closeView, params);
    }

    void onTap() {
        Intent intent = new Intent(this, ActivityWaterAlarm.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }

    int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Docks the head at the edge of the half of the screen that x is in, starting from where it is.
     */
    static void snapToSide(ChatHeadService service, int x) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.chatHeadView.getLayoutParams();
        if (service.dockTimer != null) {
            service.dockTimer.cancel();
        }
        if (x <= service.screenSize.x / 2) {
            // The left dock places the head at minus the offset.
            service.dockTimer = new ChatHeadDockLeftTimer(service, 500, 5, -params.x).start();
        } else {
            int restX = service.screenSize.x - service.chatHeadView.getWidth();
            service.dockTimer = new ChatHeadDockRightTimer(service, 500, 5, params.x - restX).start();
        }
    }
}
