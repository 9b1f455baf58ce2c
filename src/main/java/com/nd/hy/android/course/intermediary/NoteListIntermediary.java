/*
 * Turns a list of course notes into RecyclerView rows, each showing the note text and a formatted
 * update time, and opens the note screen when a row is tapped. The load-more base class drives it
 * through getItemCount, getViewHolder and populateViewHolder. setItems swaps in the caller's list,
 * while addItems appends to whichever list is current. The course id and context given to the
 * constructor are shared by every row's click handler.
 */
package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.utils.CourseStartActivityUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.TimeUtil;
import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记页适配器
 */
public class NoteListIntermediary extends LoadMoreIntermediary<NoteListIntermediary.ViewHolder,CourseNote> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private String mCourseId;
    //课程笔记item实体
    private List<CourseNote>courseNoteItems;


    public NoteListIntermediary(Context context,String courseId){
        this.mContext=context;
        this.mCourseId=courseId;
        this.layoutInflater=LayoutInflater.from(context);
        courseNoteItems=new ArrayList<CourseNote>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void setItems(List<CourseNote> data) {
        // The caller's list object is kept as is, so later addItems calls append into that same
        // list. A null argument would leave getItemCount with nothing to size.
        this.courseNoteItems=data;
    }

    @Override
    public void addItems(List<CourseNote> data) {
        this.courseNoteItems.addAll(data);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0, so getViewHolder always inflates the same layout.
        return 0;
    }

    @Override
    public int getItemCount() {
        return courseNoteItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private   TextView mTvcontent;
        private   TextView mTvtime;

        public ViewHolder(View view){
            super(view);
            // Both text views are looked up once here and reused on each bind of this recycled
            // holder.
            mTvcontent=(TextView)view.findViewById(R.id.e_course_content);
            mTvtime=(TextView)view.findViewById(R.id.e_course_time);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populate(CourseNote courseNote) {
            /**内容和时间*/
            String content=courseNote.getContent();
            String createtime=courseNote.getUpdateTime();

            // Empty or null content is set to "" explicitly, so a recycled row never keeps the
            // previous note's text.
            if(!StringUtil.isEmpty(content)){
                mTvcontent.setText(content);
            }else{
                mTvcontent.setText("");
            }

            if(!StringUtil.isEmpty(createtime)){
                // The update time arrives as an ISO string. It is parsed to a Date and then
                // formatted as a full date string.
                mTvtime.setText(TimeUtil.getDateWholeStr(TimeUtil.isoToDate(createtime)));
            }else{
                mTvtime.setText("");
            }

            // The listener is replaced on every bind, so a recycled row always opens the note it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    CourseStartActivityUtil.startCourseNoteActivity(mContext,mCourseId,courseNote);
                }
            });
        }
    }
    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // A single layout serves all rows because viewType is never consulted.
        return new ViewHolder(layoutInflater.inflate(R.layout.course_note_item,null));
    }

    @Override
    public void populateViewHolder(ViewHolder vh, int position) {
        // position indexes the current backing list directly and must be below getItemCount.
        vh.populate(courseNoteItems.get(position));
    }
}
