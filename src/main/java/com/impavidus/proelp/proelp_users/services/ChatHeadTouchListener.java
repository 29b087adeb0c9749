/*
 * Drives dragging, tapping, long pressing and closing of the chat-head overlay from raw touch
 * events. ACTION_DOWN records the start point and schedules a long-press runnable for 600 ms
 * later. ACTION_MOVE follows the finger; after a long press it also checks a hot zone at the
 * bottom centre, where the head locks onto an enlarged close target. ACTION_UP stops the service
 * if the touch is released in that zone, reports a tap for a short, nearly still touch, and
 * otherwise clamps the vertical position and snaps the head to a side.
 */
package main.java.com.impavidus.proelp.proelp_users.services;

import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class ChatHeadTouchListener implements View.OnTouchListener {

    final ChatHeadService service;
    long downTime;
    long upTime;
    Handler handler;
    Runnable longClickRunnable;
    /**
     * Set by the long-press runnable and cleared on release. Only while it is true does a move
     * check the close hot zone.
     */
    boolean longPressed;
    /**
     * True while a long-press drag is inside the close hot zone. It is read on release to decide
     * whether to stop the service.
     */
    boolean overCloseArea;
    /**
     * Icon size captured at touch-down. It sizes the hot zone and restores the icon after the 1.2x
     * enlargement.
     */
    int originalWidth;
    int originalHeight;

    ChatHeadTouchListener(ChatHeadService service) {
        this.service=service;
        downTime=0L;
        upTime=0L;
        longPressed=false;
        overCloseArea=false;
        originalWidth=0;
        originalHeight=0;
        // The Handler binds to the looper of the thread that constructs the listener, and the
        // long-press runnable is posted there.
        handler=new Handler();
        longClickRunnable= new ChatHeadLongClickRunnable(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams headParams = (WindowManager.LayoutParams) service.chatHeadView
                .getLayoutParams();
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downTime = System.currentTimeMillis();
                // If the finger lifts before 600 ms, ACTION_UP removes this callback, so a long
                // press needs a hold of at least 600 ms.
                handler.postDelayed(longClickRunnable, 600);

                originalWidth=service.iconView.getLayoutParams().width;
                originalHeight=service.iconView.getLayoutParams().height;

                // Drag positions are computed relative to these start values, which are stored on
                // the service rather than in this listener.
                service.touchStartX = eventX;
                service.touchStartY = eventY;
                service.startParamX = headParams.x;
                service.startParamY = headParams.y;

                // A new touch hides the message at once and cancels its pending hide.
                if(service.messageView != null) {
                    service.messageView.setVisibility(View.GONE);
                    service.handler.removeCallbacks(service.hideRunnable);
                }

                break;
            }

            case MotionEvent.ACTION_UP: {
                longPressed=false;
                service.closeView.setVisibility(View.GONE);
                service.iconView.getLayoutParams().height = originalHeight;
                service.iconView.getLayoutParams().width = originalWidth;
                handler.removeCallbacks(longClickRunnable);


                // Releasing over the close area stops the whole service and skips the tap, clamp
                // and snap steps.
                if (overCloseArea) {
                    service.stopService(new Intent(service, ChatHeadService.class));
                    overCloseArea=false;
                    break;
                }

                int diffX = eventX - service.touchStartX;
                int diffY = eventY - service.touchStartY;

                // A tap needs less than 5 px of movement on both axes and a press shorter than 300
                // ms. A 3 px wiggle over 200 ms counts; the same wiggle held for 400 ms does not.
                if (Math.abs(diffX) < 5 && Math.abs(diffY) < 5) {
                    upTime = System.currentTimeMillis();
                    if (upTime - downTime < 300) {
                        service.onTap();
                    }
                }

                int newY = service.startParamY + diffY;
                int statusBarHeight = service.getStatusBarHeight();

                // Keeps the head between the top and the screen height minus the status bar and
                // head height. With a 1920 px screen, a 60 px bar and a 150 px head, any y above
                // 1710 becomes 1710.
                if (newY < 0) {
                    newY = 0;
                } else if (newY + statusBarHeight + service.chatHeadView.getHeight() > service.screenSize.y) {
                    newY = service.screenSize.y - (statusBarHeight + service.chatHeadView.getHeight());
                }
                headParams.y = newY;

                overCloseArea=false;
                ChatHeadService.snapToSide(service,eventX);
                break;
            } // end case ACTION_UP
            case MotionEvent.ACTION_MOVE: {
                int diffX = eventX - service.touchStartX;
                int diffY = eventY - service.touchStartY;
                int newX = service.startParamX + diffX;
                int newY = service.startParamY + diffY;

                if(longPressed) {
                    // The zone is three icon widths wide, centred horizontally, and 1.2 icon
                    // heights tall at the bottom. A 1080x1920 screen with a 100 px icon gives x
                    // from 390 to 690 and y from 1800.
                    int hotZoneRadius = originalWidth;
                    int hotZoneLeft = service.screenSize.x / 2 - (int) (1.5 * hotZoneRadius);
                    int hotZoneRight = service.screenSize.x / 2 + (int) (1.5 * hotZoneRadius);
                    int hotZoneTop = service.screenSize.y - (int)(originalHeight*1.2);

                    if (eventX >= hotZoneLeft && eventX <= hotZoneRight && eventY >= hotZoneTop) {
                        overCloseArea = true;
                        int closeAreaLeft=(int)((service.screenSize.x-originalHeight*1.2)/2);
                        int closeAreaTop= (int) (service.screenSize.y- (originalWidth*1.2+ service.getStatusBarHeight()));

                        // Checking the height means the enlargement and close repositioning happen
                        // once on entering the zone, not on every move inside it.
                        if (service.iconView.getLayoutParams().height == originalHeight) {
                            service.iconView.getLayoutParams().height = (int) (originalHeight * 1.2);
                            service.iconView.getLayoutParams().width = (int) (originalWidth * 1.2);

                            WindowManager.LayoutParams closeParams = (WindowManager.LayoutParams) service.closeView.getLayoutParams();
                            closeParams.x = closeAreaLeft;
                            closeParams.y = closeAreaTop;
                            service.windowManager.updateViewLayout(service.closeView, closeParams);
                        }

                        // The head is centred on the close target instead of following the finger,
                        // and the break skips the normal drag update below.
                        headParams.x=closeAreaLeft+ Math.abs(service.closeView.getWidth()-service.chatHeadView.getWidth())/2;
                        headParams.y=closeAreaTop+Math.abs(service.closeView.getHeight()-service.chatHeadView.getHeight())/2;
                        service.windowManager.updateViewLayout(service.chatHeadView, headParams);
                        break;
                    }
                    else {
                        // Leaving the zone restores the icon size and re-centres the close target
                        // at the bottom, using its measured width and height.
                        overCloseArea=false;
                        service.iconView.getLayoutParams().height = originalHeight;
                        service.iconView.getLayoutParams().width = originalWidth;

                        WindowManager.LayoutParams closeParams=(WindowManager.LayoutParams)service.closeView.getLayoutParams();
                        int width= service.closeView.getWidth();
                        int height= service.closeView.getHeight();
                        int left=(service.screenSize.x-width)/2;
                        int top= service.screenSize.y- (height+ service.getStatusBarHeight());
                        closeParams.x= left;
                        closeParams.y=top;
                        service.windowManager.updateViewLayout(service.closeView, closeParams);
                    }
                }

                headParams.x = newX;
                headParams.y = newY;

                service.windowManager.updateViewLayout(service.chatHeadView, headParams);
                break;
            }// end case ACTION_MOVE
        }

        // Returning true consumes every event, so this listener keeps receiving the rest of the
        // gesture.
        return true;
    }

}
