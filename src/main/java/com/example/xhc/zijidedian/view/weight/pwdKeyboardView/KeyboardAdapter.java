/*
 * Grid adapter that shows one key cell per map in keyList, reading the label from the "name"
 * entry. Position 11 shows the delete image in place of text, and every other position shows its
 * label; with a null list the grid is empty.
 */
package com.example.xhc.zijidedian.view.weight.pwdKeyboardView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;

import java.util.ArrayList;
import java.util.Map;

public class KeyboardAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String,String>> keyList;
    public KeyboardAdapter(Context context,ArrayList<Map<String,String>> keyList){
        this.context=context;
        this.keyList=keyList;
    }
    @Override
    public int getCount() {
        if (keyList != null) {
            return keyList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (keyList != null) {
            return keyList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, matching the click positions EditKeyboardView branches on.
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Cells are inflated once and reused; the ViewHolder in the tag keeps the two child views
        // so findViewById runs only at inflation.
        if(itemView==null){
            itemView=LayoutInflater.from(context).inflate(R.layout.item_keyboard_pwd_view,viewGroup,false);
            viewHolder=new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)itemView.getTag();
        }

        Map<String,String> map=keyList.get(position);
        // Both visibilities are set on every call because a recycled cell may have been the delete
        // key before.
        if(position==9){
            viewHolder.deleteLayout.setVisibility(View.GONE);
            viewHolder.textView.setVisibility(View.VISIBLE);
            viewHolder.textView.setText(map.get("name"));
        }else{
            if(position==11){
                viewHolder.deleteLayout.setVisibility(View.VISIBLE);
                viewHolder.textView.setVisibility(View.GONE);
            }else{
                viewHolder.deleteLayout.setVisibility(View.GONE);
                viewHolder.textView.setVisibility(View.VISIBLE);
                viewHolder.textView.setText(map.get("name"));
            }
        }
        return itemView;
    }


    public class ViewHolder{

        /**
         * textView shows the key label; deleteLayout holds the delete image shown only at position
         * 11.
         */
        TextView textView;
        RelativeLayout deleteLayout;
        public ViewHolder(View itemView){
            textView=(TextView)itemView.findViewById(R.id.item_key);
            deleteLayout=(RelativeLayout)itemView.findViewById(R.id.img_delete);
        }
    }
}
