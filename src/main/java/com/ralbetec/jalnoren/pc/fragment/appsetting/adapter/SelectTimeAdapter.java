/*
 * RecyclerView adapter that lists time strings, highlights the one equal to the selection given at
 * construction, and reports taps to a SelectTimeInterface listener. onCreateViewHolder inflates
 * each row into the inner ViewHolder. onBindViewHolder then sets each row's text, colour and two
 * divider lines by position, and installs a click handler that plays a sound before passing the
 * tapped string on. The highlighted value is fixed when the adapter is built; a tap does not
 * change it here.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.SelectTimeInterface;
import com.ralbetec.jalnoren.utils.BBSoundUtil;
import com.superdo.magina.autolayout.util.b;

import java.util.List;

public class SelectTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> list;
    /**
     * Compared with equals against every item while binding, so it must not be null.
     */
    private String selectTime;
    private LayoutInflater factory;

    public SelectTimeAdapter(@NonNull Context context, List<String> list, @NonNull String selectTime) {
        this.context = context;
        this.list = list;
        this.selectTime = selectTime;
        factory = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because the item count reads it directly.
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {


            // Declared final so the click listener created below can capture this row's value.
            final String time = list.get(position);

            ((ViewHolder) holder).tv_time.setText(time);
            b.const_(((ViewHolder) holder).tv_time, 0f, 60f);
            b.do__2(((ViewHolder) holder).tv_time, 40);

            // Only an exact string match is highlighted with the focus colour and both lines
            // shown. Both branches set every property, because a recycled holder would otherwise
            // keep the look of the row it showed before.
            if (selectTime.equals(time)) {
                ((ViewHolder) holder).tv_time.setTextColor(context.getResources().getColor(R.color.pc_comm_text_focus));
                ((ViewHolder) holder).topLine.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).bottomLine.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).tv_time.setTextColor(0xFFCBCBCB);
                ((ViewHolder) holder).topLine.setVisibility(View.GONE);
                ((ViewHolder) holder).bottomLine.setVisibility(View.GONE);
            }

            // A new listener on each bind replaces the one left from the holder's earlier
            // position, so a tap always reports the time now shown in that row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BBSoundUtil.get().playClickSound();
                    // The listener is optional; without one, a tap only plays the click sound.
                    if (selectTimeInterface != null) {
                        selectTimeInterface.selectTime(time);
                    }
                }
            });
        }
    }

    private SelectTimeInterface selectTimeInterface;

    public void setSelectTimeInterface(SelectTimeInterface selectTimeInterface) {
        this.selectTimeInterface = selectTimeInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = factory.inflate(R.layout.item_selecttime, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        View topLine, bottomLine;

        public ViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            topLine = view.findViewById(R.id.pop_top_lin);
            bottomLine = view.findViewById(R.id.pop_bottom_lin);
        }
    }

}
