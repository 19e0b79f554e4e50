/*
 * Wraps an input row: tapping the button passes the edit text's current content to the callback
 * set by setInputMethod, but skips an empty string.
 */
package com.privovio.apptemplate.moduleview

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.privovio.apptemplate.R
import com.privovio.module.CommonMethod

class InputMessageView(view:View) {
    private val mInputButtonImageView = view.findViewById<ImageView>(R.id.input_button_imageView)
    private val mContentEditText = view.findViewById<EditText>(R.id.input_message_editText)
    private var mInputMethod:((String)->Unit)? = null
    init {
        mInputButtonImageView.setOnClickListener {
            val msg = mContentEditText.text.toString()
            // Only an exactly empty string is skipped, so whitespace-only text still reaches the
            // callback; the text stays in the field until clearText is called.
            if (msg != ""){
                mInputMethod?.invoke(msg)
            }
        }
        CommonMethod.setEditTextOnTextChangeListener(mContentEditText,mInputButtonImageView)
    }
    fun setInputMethod(event:(msg:String)->Unit){
        mInputMethod = event
    }
    fun clearText(){
        mContentEditText.text.clear()
    }

}
