/*
 * Shows take photo, pick image, delete and cancel choices for an image in a bottom-aligned action
 * sheet based on ChatUserItem. Pick and delete presses go to the ImageActionListener held in the
 * inherited actionListener field, while take photo goes to this class's own OnTakePhotoListener.
 * Each press then dismisses the sheet. The buttons are looked up only in onCreate, so
 * getDeleteView and getAddImageViews return null views until onCreate has run.
 */
package com.example.xhc.zijidedian.view.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.example.xhc.zijidedian.R;
import com.xhc.zijidedian.dragsquareimage.ChatUserItem;
import com.xhc.zijidedian.dragsquareimage.ImageActionListener;

import java.util.ArrayList;

public class ImageActionDialog extends ChatUserItem {
    private Button pickImageButton, takePhotoButton, cancelButton, deleteButton;

    public interface OnTakePhotoListener {
        void onTakePhoto(View v);
    }

    private OnTakePhotoListener listener;

    public ImageActionDialog(Context context) {
        this(context, R.style.MyDialog);
    }

    public ImageActionDialog(Context context, int theme) {
        super(context, theme);
        initWindow();
    }

    /**
     * requestWindowFeature must run before any content is set, which is why it is called from the
     * constructor and onCreate sets the content afterwards.
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_action);

        pickImageButton = (Button) findViewById(R.id.pick_image);
        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, unlike the general dialogs, so the sheet
                // is still showing during the callback.
                if (actionListener != null) {
                    actionListener.onPickImage(v);
                }
                dismiss();
            }
        });
        deleteButton = (Button) findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete follows the same order: report to actionListener, then close.
                if (actionListener != null) {
                    actionListener.onDelete(v);
                }
                ImageActionDialog.this.dismiss();
            }
        });
        takePhotoButton = (Button) findViewById(R.id.take_photo);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Take photo goes to the separate OnTakePhotoListener, not to actionListener;
                // without one the press only closes the sheet.
                if (listener != null) {
                    listener.onTakePhoto(v);
                }
                dismiss();
            }
        });
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View getDeleteView() {
        return deleteButton;
    }

    @Override
    public ChatUserItem setActionListener(ImageActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Forwards a click on any view to actionListener.onViewClick; nothing inside this class calls
     * it.
     */
    public void dispatchClick(View v) {
        if (actionListener != null) {
            actionListener.onViewClick(v);
        }
    }

    public void setListener(OnTakePhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public ArrayList<View> getAddImageViews() {
        // The order is take photo, then pick image; both entries are null if onCreate has not yet
        // run.
        ArrayList<View> vg = new ArrayList<>();
        vg.add(takePhotoButton);
        vg.add(pickImageButton);
        return vg;
    }
}
