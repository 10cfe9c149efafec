/*
 * Combines a text input with a horizontal list of suggested names, both inflated from one layout
 * into this ConstraintLayout. setData installs an adapter whose click puts the chosen name into
 * the input and then notifies the caller, and getName reads the input back. A text watcher cuts
 * the input to at most four characters after each edit.
 */
package com.baidu.navisdk.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.navisdk.embed.R
import com.baidu.navisdk.ui.widget.adapter.BNSetNameAdapter
import com.baidu.navisdk.util.common.ChineseCharFilter

import java.util.ArrayList

class BNSetNameListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    val mLayout: View
    val mNameListView: RecyclerView
    val mInputView: EditText

    fun getInputView(): EditText {
        return mInputView
    }

    fun getName(): String {
        return mInputView.text.toString()
    }

    /**
     * Each call builds a new adapter over data and replaces the previous one.
     */
    fun setData(data: ArrayList<String>, mCallback: LabelClickCallback) {
        val adapter = BNSetNameAdapter(
                getContext(),
                data,
                object : BNSetNameAdapter.OnNameClickListener {
                    override fun onNameClick(name: CharSequence) {
                        // Setting the text first lets the callback read the chosen name through
                        // getName, after the watcher has cut it to four characters.
                        mInputView.setText(name)
                        mCallback.onClick()
                    }
                })
        mNameListView.adapter = adapter
    }

    init {
        mLayout = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_name_set_list, this)
        mNameListView = mLayout.findViewById(R.id.name_list)!!
        mInputView = mLayout.findViewById(R.id.name_input)!!
        var filters = arrayListOf<InputFilter>()
        filters.add(ChineseCharFilter.createFilter())
        mInputView.filters = filters.toTypedArray()
        // Length recorded by onTextChanged, which runs before afterTextChanged on each edit, so
        // the trim step sees the new length.
        var mCount: Int = 0
        mInputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (mCount > 4) {
                    // Keeps only the first four characters: a six-character text gives delete(4,
                    // 6); the delete re-enters the watcher, which then sees length 4 and stops.
                    editable!!.delete(4, mCount)
                }
                //保证光标的位置在文本最后
                if (editable!!.length > 0) {
                    mInputView.setSelection(editable.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mCount = s!!.length
            }
        })
        mNameListView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
    }


    interface LabelClickCallback {
        fun onClick()
    }
}
