/*
 * Shows the messages of an order, each through a MessageBinding in an OrderMessageViewHolder. The
 * list is raw, and its elements are cast to Message when bound. addMessage appends to the same
 * list the caller passed in.
 */
package app.adapter;

import app.databinding.MessageBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Message;

import java.util.ArrayList;

import ui.holder.OrderMessageViewHolder;

/**
 * Adapter class responsible for populating order messages
 * in a RecyclerView
 */

public class OrderMessageAdapter extends RecyclerView.Adapter {

    private ArrayList messages;
    private Context context;

    public OrderMessageAdapter(Context mContext,ArrayList messages){
        this.context = mContext;
        this.messages = messages;
    }

    @Override
    public OrderMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, so the row takes that
        // context's theme.
        MessageBinding itemOrderMessageBinding =
                MessageBinding.inflate(LayoutInflater.from(context),parent, false);
        return new OrderMessageViewHolder(itemOrderMessageBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        OrderMessageViewHolder holder = (OrderMessageViewHolder) holders;
        bindMessage(holder, position);
    }

    /**
     * Only appends. The caller must notify the adapter, for example with notifyItemInserted at the
     * old size, for the new row to appear.
     */
    public void addMessage(Message message) {
        messages.add(message);
    }

    public void bindMessage(OrderMessageViewHolder holder, int position) {
        // Each element must be a Message; any other type throws ClassCastException here.
        holder.itemOrderMessageBinding.setMessage((Message) messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


}
