/*
 * General settings screen offering two destructive actions, each behind a bottom confirmation
 * dialog: emptying the app cache directory and deleting this account's stored chat data. onClick
 * routes by view id. Each dialog is built on first use and reused, and its confirm listener is set
 * again before every show. The auto-play video row accepts clicks but does nothing.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import java.io.File;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.gen.ChatMessageDao;
import com.example.xhc.zijidedian.database.gen.ChatUserDao;
import com.example.xhc.zijidedian.database.gen.DaoSession;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.weight.BottomConfirmDialog;

public class GeneralActivity extends BaseActivity {


    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.rl_play_video_layout)
    RelativeLayout mAutoPlayVideoLayout;
    @BindView(R.id.rl_clear_chat_record_layout)
    RelativeLayout mClearChatRecordLayout;
    @BindView(R.id.rl_clear_cache_layout)
    RelativeLayout mClearCacheLayout;
    @BindView(R.id.head_right_icon)
    TextView mRightView;
    /**
     * Created lazily on the first tap and kept for later taps.
     */
    private BottomConfirmDialog clearCacheDialog;
    private BottomConfirmDialog clearChatRecordDialog;
    private AppLogger logger = AppLogger.withTag("GeneralActivity");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general;
    }

    @Override
    protected void initViews() {

        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitle.setText(R.string.currency);
        mRightView.setVisibility(View.GONE);

    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.head_left_icon, R.id.rl_clear_cache_layout, R.id.rl_play_video_layout, R.id.rl_clear_chat_record_layout})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.head_left_icon:
                finish();
                break;

            case R.id.rl_clear_cache_layout:
                showClearCacheDialog();
                break;

            case R.id.rl_play_video_layout:
                break;

            case R.id.rl_clear_chat_record_layout:
                showClearChatRecordDialog();
                break;
        }
    }

    private void showClearCacheDialog() {

        if (clearCacheDialog == null) {
            clearCacheDialog = new BottomConfirmDialog(this, getString(R.string.clear_cache_tips));
        }

        // The listener is replaced on every show; it deletes only what the cache directory
        // contains, not the directory itself.
        clearCacheDialog.setListener(new BottomConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(View view) {
                deleteContents(getCacheDir());
            }
        });

        clearCacheDialog.show();
    }

    private void showClearChatRecordDialog() {

        if (clearChatRecordDialog == null) {
            clearChatRecordDialog = new BottomConfirmDialog(this, getString(R.string.clear_all_chat_record_tips));
        }

        clearChatRecordDialog.setListener(new BottomConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(View view) {
                // this account's chat sessions and messages
                String userId = (String) UserInfoPrefs.get(GeneralActivity.this, "user_id", "");
                // Messages are matched on currentUserId and chat users on mySelfId, both compared
                // with the id read just above.
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                session.getChatMessageDao().queryBuilder().where(ChatMessageDao.Properties.currentUserId.eq(userId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                session.getChatUserDao().queryBuilder().where(ChatUserDao.Properties.mySelfId.eq(userId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                // The deletes bypass the DAOs' cached entities, so clearing the session drops any
                // cached copies that would otherwise still be returned after their rows are gone.
                session.clear();
            }
        });
        clearChatRecordDialog.show();
    }

    /**
     * Recursively empties a directory, deleting each entry's contents before the entry itself,
     * because File.delete fails on a non-empty directory.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file or on an I/O error, which ends the recursion at
        // files.
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            // The delete result is ignored, so an entry that cannot be removed stays in place
            // without notice.
            file.delete();
        }
    }
}
