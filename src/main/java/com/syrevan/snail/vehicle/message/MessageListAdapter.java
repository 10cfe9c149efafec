/*
 * Shows the message centre list. setMessages merges a list of messages and an optional trailing
 * message into one data list for the base adapter. onBindViewHolder draws each row according to
 * its message type, with a section label, icon, name, time text and unread badge. The unmerged
 * list and the trailing message stay in fields, and the getters return them as set, so callers can
 * read back what they passed in.
 */
package com.syrevan.snail.vehicle.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.IMessage;
import com.syrevan.snail.bean.MessageType;
import com.syrevan.snail.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 * <ul>
 * <li>初始化列表数据</li>
 * <li>添加尾部数据</li>
 * </ul>
 */

public class MessageListAdapter extends BaseAdapter<IMessage> {

    /**
     * Holds the list last passed to setMessages, kept apart from the tail item; it is null if null
     * was passed.
     */
    private List<IMessage> messages;

    private IMessage tailMessage;

    public IMessage getTailMessage() {
        return tailMessage;
    }

    public List<IMessage> getMessages() {
        return messages;
    }

    /**
     * 设置数据
     * @param messages 列表数据
     * @param tailMessage 尾部数据
     */
    public void setMessages(List<IMessage> messages, IMessage tailMessage) {
        this.messages = messages;
        this.tailMessage = tailMessage;
        // A new list is built so that appending the tail never changes the caller's list. A null
        // or empty messages list plus a tail gives a one-row list, and null for both gives an
        // empty list.
        List<IMessage> messageList = new ArrayList<>();
        if (!ListUtils.isEmpty(messages)) {
            messageList.addAll(messages);
        }
        if (null != tailMessage) {
            messageList.add(tailMessage);
        }
        super.setData(messageList);
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(2131493244, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView labelView = (TextView) holder.findViewById(android.R.id.title);
        ImageView iconView = (ImageView) holder.findViewById(android.R.id.icon);
        TextView contentView = (TextView) holder.findViewById(android.R.id.text1);
        TextView timeView = (TextView) holder.findViewById(android.R.id.text2);
        TextView unreadView = (TextView) holder.findViewById(android.R.id.toggle);

        IMessage message = getItem(position);

        // Notice and trip rows show the 车辆提醒 label only at position 0, so it appears once at the
        // head of the list; alarm rows always show the 车辆报警 label.
        switch (MessageType.valueOf(message.type())) {
            case NOTICE:
                if (position == 0) {
                    labelView.setText("车辆提醒");
                    labelView.setVisibility(View.VISIBLE);
                } else {
                    labelView.setText(null);
                    labelView.setVisibility(View.GONE);
                }
                // 按消息类型选择图标
                int resId;
                // Notice types 5 and 6 each get their own icon; every other notice type shares a
                // third one.
                if (message.type() == 5) {
                    resId = 2131231663;
                } else if (message.type() == 6) {
                    resId = 2131231662;
                } else {
                    resId = 2131231661;
                }
                iconView.setImageResource(resId);
                break;
            case TRIP:
                if (position == 0) {
                    labelView.setText("车辆提醒");
                    labelView.setVisibility(View.VISIBLE);
                } else {
                    labelView.setText(null);
                    labelView.setVisibility(View.GONE);
                }
                iconView.setImageResource(2131231680);
                break;
            case ALARM:
                labelView.setText("车辆报警");
                labelView.setVisibility(View.VISIBLE);
                iconView.setImageResource(2131231660);
                break;
        }

        contentView.setText(message.name(holder.getContext()));
        timeView.setText(message.type(holder.getContext()));

        // A count above zero shows the badge. Zero or below hides it with INVISIBLE, which keeps
        // the badge's space in the layout, unlike the GONE used for the label.
        int unread = message.unread();
        if (unread > 0) {
            unreadView.setText(String.valueOf(unread));
            unreadView.setVisibility(View.VISIBLE);
        } else  {
            unreadView.setText(null);
            unreadView.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(holder);
    }
}
