/*
 * Builds a plain TextView for each row; on bind, it sets the row's text and a click listener that
 * reports that row's name.
 */
package com.baidu.navisdk.ui.widget.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lists the suggested names, one text each; a click on a name hands it to the listener. */
class BNSetNameAdapter(
    private val context: Context,
    private val names: ArrayList<String>,
    private val listener: OnNameClickListener
) : RecyclerView.Adapter<BNSetNameAdapter.NameHolder>() {

    interface OnNameClickListener {
        fun onNameClick(name: CharSequence)
    }

    class NameHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The rows get no layout params of their own, so the RecyclerView's layout manager supplies
     * default ones.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NameHolder(TextView(context))

    override fun onBindViewHolder(holder: NameHolder, position: Int) {
        val name = names[position]
        holder.textView.text = name
        /**
         * Each bind replaces the listener, so a recycled row reports its new name.
         */
        holder.textView.setOnClickListener { listener.onNameClick(name) }
    }

    override fun getItemCount() = names.size
}
