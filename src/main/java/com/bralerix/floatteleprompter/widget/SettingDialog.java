/*
 * The constructor reads the stored colour index into selected, builds a horizontal swatch list
 * from COLORS and ties three SeekBars to their keys through bind. Every change goes through store,
 * which writes the int to tips_data and then sends a broadcast named after the setting. A receiver
 * reading the preference on that action therefore gets the new value.
 */
package com.bralerix.floatteleprompter.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.floatteleprompter.R;
import com.bralerix.floatteleprompter.utils.PreferenceHelper;

/**
 * The teleprompter's settings: text colour, size, speed and countdown. Each change is stored in
 * "tips_data" first, then broadcast, as FloatWindowService rereads the preference on each action.
 */
public class SettingDialog extends Dialog {
    // In the order of FloatWindowService's list, as the stored color_key indexes it.
    private static final int[] COLORS = {R.color.white, R.color.black, R.color.color_blue, R.color.color_red,
            R.color.color_green, R.color.color_yellow, R.color.color_oo, R.color.color_kk, R.color.color_a,
            R.color.color_b, R.color.color_c, R.color.color_d, R.color.color_e, R.color.color_f,
            R.color.color_g, R.color.color_kk};
    /**
     * Index into COLORS of the ticked swatch. It starts from color_key, defaulting to 0, and
     * changes on each swatch tap.
     */
    private int selected;

    public SettingDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_setting);
        selected = PreferenceHelper.get(context, "tips_data", "color_key", 0);
        RecyclerView rvColor = findViewById(R.id.rv_color);
        rvColor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvColor.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An anonymous ViewHolder is enough because binding reads holder.itemView
                // directly; the root of item_color must be a TextView for the cast below.
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView swatch = (TextView) holder.itemView;
                swatch.setBackgroundResource(COLORS[position]);
                // Only the selected swatch gets a tick. The others are given empty text so that a
                // recycled row drops an old tick.
                swatch.setText(position == selected ? "✓" : "");
                swatch.setOnClickListener(v -> {
                    // The position is read at tap time and stored before notifyDataSetChanged, so
                    // the redraw and the broadcast both use the new index. Tapping the third
                    // swatch stores 2, which FloatWindowTest expects to turn the window's text
                    // color_blue.
                    selected = holder.getAdapterPosition();
                    store("color_key", selected, "com.bralerix.setcolor");
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return COLORS.length;
            }
        });
        // The defaults apply only when nothing is stored: size 38, speed 5, countdown 3.
        bind(R.id.sb_size, R.id.tv_size, "size_key", 38, "com.bralerix.size");
        bind(R.id.sb_speed, R.id.tv_speed, "speed_key", 5, "com.bralerix.speed");
        bind(R.id.sb_cd, R.id.tv_cd, "cd_key", 3, "com.bralerix.cd");
    }

    private void bind(int seekBarId, int textId, String key, int defaultValue, String action) {
        SeekBar seekBar = findViewById(seekBarId);
        TextView text = findViewById(textId);
        int value = PreferenceHelper.get(getContext(), "tips_data", key, defaultValue);
        // No listener is attached yet, so setting the stored value here neither stores nor
        // broadcasts anything when the dialog opens.
        seekBar.setProgress(value);
        text.setText(value + "");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                text.setText(progress + "");
                store(key, progress, action);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void store(String key, int value, String action) {
        PreferenceHelper.put(getContext(), "tips_data", key, value);
        // The broadcast carries only the action, with no extras. Receivers must read the value
        // from tips_data, which is why put comes first.
        getContext().sendBroadcast(new Intent(action));
    }
}
