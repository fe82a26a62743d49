// Stands in for the YPX image picker's builder (returned by ImagePicker.a(presenter)): pick() shows the
// device's images in a grid dialog (images drawn through the presenter), lets the user select up to
// setMaxCount of them and reports the selected ImageItems to the listener. a(boolean), b(boolean) and
// c(boolean) keep their shrunk names (their real meaning is not certain) and are kept as given; the
// first image item/url are kept selected when they name a listed image.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.MediaList;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.e.a_2;
import com.ypx.imagepicker.f.g;

import java.util.ArrayList;
import java.util.List;

public class PickerBuilder {
    private final a_2 presenter;
    private ImageItem firstImageItem;
    private String firstImageUrl;
    private int maxCount = 9;
    private boolean optionA;
    private boolean optionB;
    private boolean optionC;

    public PickerBuilder(a_2 presenter) {
        this.presenter = presenter;
    }

    public PickerBuilder setFirstImageItem(ImageItem item) {
        firstImageItem = item;
        return this;
    }

    public PickerBuilder setFirstImageUrl(String url) {
        firstImageUrl = url;
        return this;
    }

    public PickerBuilder setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public PickerBuilder a(boolean value) {
        optionA = value;
        return this;
    }

    public PickerBuilder b(boolean value) {
        optionB = value;
        return this;
    }

    public PickerBuilder c(boolean value) {
        optionC = value;
        return this;
    }

    public void pick(final Activity activity, final OnImagePickCompleteListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> items = MediaList.load(ImagePicker.context(activity));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            show(activity, items, listener);
                        }
                    }
                });
            }
        }, "media-load").start();
    }

    private void show(final Activity activity, final List<ImageItem> items, final OnImagePickCompleteListener listener) {
        final ArrayList<ImageItem> selected = new ArrayList<>();
        for (ImageItem item : items) {
            String first = firstImageItem != null && firstImageItem.path != null ? firstImageItem.path : firstImageUrl;
            if (item.path.equals(first)) {
                selected.add(item);
            }
        }
        final int cell = activity.getResources().getDisplayMetrics().widthPixels / 4;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout bar = new LinearLayout(activity);
        int pad = g.a(activity, 12);
        final TextView title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setPadding(pad, pad, pad, pad);
        TextView done = new TextView(activity);
        done.setText("完成");
        done.setTextColor(Color.WHITE);
        done.setPadding(pad, pad, pad, pad);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar);

        final GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(activity);
                view.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                presenter.a(view, items.get(position).path);
                view.setColorFilter(selected.contains(items.get(position)) ? 0x8811bbff : Color.TRANSPARENT);
                return view;
            }
        };
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View bottom = presenter.a(activity);
        if (bottom != null) {
            root.addView(bottom);
        }
        title.setText(items.isEmpty() ? "暂未发现图片" : selected.size() + "/" + maxCount);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = items.get(position);
                boolean select = !selected.contains(item);
                if (select && selected.size() >= maxCount) {
                    Toast.makeText(activity, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (select) {
                    selected.add(item);
                } else {
                    selected.remove(item);
                }
                presenter.a(activity, item, select);
                title.setText(selected.size() + "/" + maxCount);
                adapter.notifyDataSetChanged();
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Dialog preview = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                ImageView large = new ImageView(activity);
                large.setScaleType(ImageView.ScaleType.FIT_CENTER);
                presenter.b(large, items.get(position).path);
                preview.setContentView(large);
                preview.show();
                return true;
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!selected.isEmpty()) {
                    listener.onImagePickComplete(selected);
                }
            }
        });
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                presenter.b(activity);
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }
}
