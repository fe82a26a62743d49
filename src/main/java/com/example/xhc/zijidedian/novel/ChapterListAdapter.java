/*
 * Shows chapter names in a RecyclerView. setChapters stores the list and refreshes the whole view,
 * and getItemCount reports its size, which is zero before any list is set. onCreateViewHolder
 * inflates one row through createChapterViewHolder, and onBindViewHolder writes the name of the
 * chapter at that position into the row's text view.
 */
package com.example.xhc.zijidedian.novel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.novel.NovelContentListResponse;

import java.util.List;

public class ChapterListAdapter extends RecyclerView.Adapter {
    private List<NovelContentListResponse.NovelContent> chapters;
    private Context context;

    public ChapterListAdapter(Context context) {
        this.context = context;
    }

    public ChapterListAdapter.ChapterViewHolder createChapterViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout params on the item layout's root are
        // not resolved against the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_novel_chapter, null);
        return new ChapterListAdapter.ChapterViewHolder(itemView);
    }

    public void bindChapter(ChapterViewHolder holder, int position) {
        String chapterName = chapters.get(position).getChapterName();
        holder.chapterText.setText(chapterName);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChapterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ChapterViewHolder instances.
        bindChapter((ChapterViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // chapters stays null until setChapters is called, so an empty count is reported instead
        // of failing.
        return chapters != null ? chapters.size() : 0;
    }

    public void setChapters(List<NovelContentListResponse.NovelContent> chapters) {
        // The list is stored by reference, so later edits to it appear only after another notify
        // call.
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {
        public TextView chapterText;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            chapterText = (TextView) itemView.findViewById(R.id.chapter_text);
        }
    }

}
