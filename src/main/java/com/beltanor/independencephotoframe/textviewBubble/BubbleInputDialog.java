/*
 * A dialog that builds its own layout in the constructor and is filled from an existing text view
 * through setBubbleTextView. On OK it hands that same view back, along with the edited text, so
 * the caller knows which bubble to update.
 */
package com.beltanor.independencephotoframe.textviewBubble;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltanor.independencephotoframe.R;

/**
 * Asks for the text of a bubble; OK with some text hands it back through CompleteCallBack.
 */
public class BubbleInputDialog extends Dialog {

    private EditText etBubbleInput;
    private Button btnBubbleOk;
    private TextView mBubbleTextView;
    private CompleteCallBack mCompleteCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_bubble_input);
        etBubbleInput = (EditText) findViewById(R.id.etBubbleInput);
        btnBubbleOk = (Button) findViewById(R.id.btnBubbleOk);
        btnBubbleOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input leaves the dialog open and calls nothing. Any text of one character
                // or more goes through, even if it is only spaces.
                String text = etBubbleInput.getText().toString();
                if (text.length() > 0) {
                    // setCompleteCallBack must be called before the user can press OK with text.
                    // The view passed here is the one setBubbleTextView last stored, or null if it
                    // was never called.
                    mCompleteCallBack.onComplete(mBubbleTextView, text);
                    dismiss();
                }
            }
        });
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.mCompleteCallBack = completeCallBack;
    }

    public void setBubbleTextView(TextView bubbleTextView) {
        this.mBubbleTextView = bubbleTextView;
        // Copies the view's current text into the field, so editing starts from it. bubbleTextView
        // must not be null.
        etBubbleInput.setText(bubbleTextView.getText());
    }

    public interface CompleteCallBack {
        void onComplete(View v, String bubbleText);
    }
}
