/*
 * Wraps an inflated layout holding a send button and a text field, and passes the field's text to
 * a registered callback when the button is clicked.
 */
package com.privovio.daniel.moduleview

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.privovio.daniel.R
import com.privovio.daniel.module.CommonMethod

class InputMessageView(
    view: View
) {

    private val mInputButtonImageView: ImageView
        = view.findViewById(R.id.input_button_imageView)

    private val mContentEditText: EditText
        = view.findViewById(R.id.input_message_editText)

    init {
        // Empty text is ignored, nothing happens if no callback has been set, and the field keeps
        // its text until clearText is called.
        mInputButtonImageView.setOnClickListener {
            val content: String = mContentEditText.text.toString()
            if (content != ""){
                mInputMethod?.invoke(content)
            }
        }
        CommonMethod.setEditTextOnTextChangeListener(mContentEditText, mInputButtonImageView)
    }

    private var mInputMethod: ((String) -> Unit)? = null
    fun setInputMethod(event: (String) -> Unit){
        mInputMethod = event
    }

    fun clearText(){
        mContentEditText.text.clear()
    }
}
