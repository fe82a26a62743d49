/*
 * Slide-puzzle check shown before login. initViews passes three drawable bitmaps and a ratio to
 * DragImageView. On each drag the listener checks the reported value against a target: a miss
 * calls fail(); a hit calls ok(), then after 800 ms resets the view, opens LoginActivity2 and
 * finishes this screen.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.weight.redEnvelopes.DragImageView;

public class DragImageCodeActivity extends BaseActivity {

    @BindView(R.id.dragView)
    DragImageView mDragView;

    /**
     * Created on first use by postDelayed and bound to the main looper, so posted actions run on
     * the UI thread.
     */
    private Handler mHandler;
    
    public void postDelayed(Runnable action, int delayMillis) {
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(action, delayMillis);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drag_image_code;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);

        mDragView.setUp(BitmapFactory.decodeResource(getResources(), R.drawable.drag_cover),
                BitmapFactory.decodeResource(getResources(), R.drawable.drag_block),
                BitmapFactory.decodeResource(getResources(), R.drawable.drag_cover_c), 0.377f);

        mDragView.setDragListenner(new DragImageView.DragListener() {
            @Override
            public void onDrag(float degree) {

                // Shows the raw reported value as a toast after every drag, whether it passes or
                // fails.
                Toast.makeText(DragImageCodeActivity.this, degree + "", Toast.LENGTH_SHORT).show();

                // The value passes when it is within 0.012 of 0.637: 0.630 is off by 0.007 and
                // passes; 0.650 is off by 0.013 and fails.
                if (Math.abs(degree - 0.637) > 0.012) {
                    mDragView.fail();
                    return;
                }
                mDragView.ok();

                // The ok() state stays on screen for 800 ms before the view resets and login
                // opens.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDragView.reset();

                        startActivity(new Intent(DragImageCodeActivity.this, LoginActivity2.class));
                        DragImageCodeActivity.this.finish();
                    }
                }, 800);
            }
        });
    }

    @Override
    protected void initListeners() {

    }
}
