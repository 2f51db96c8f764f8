package com.dalrofen.www.app.widget.textdecorator;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalrofen.www.app.widget.textdecorator.callback.OnTextClickListener;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the text of a TextView with clickable parts: decorate(textView, content), mark the parts
 * with makeTextClickable, then build() sets the text on the view.
 */
public class TextDecorator {

    private final TextView textView;
    private final String content;
    private final SpannableString decoratedContent;

    private TextDecorator(TextView textView, String content) {
        this.textView = textView;
        this.content = content;
        this.decoratedContent = new SpannableString(content);
    }

    public static TextDecorator decorate(TextView textView, String content) {
        return new TextDecorator(textView, content);
    }

    /**
     * Every occurrence of each text becomes clickable; a click passes that text to the listener.
     * The parts take the view's link colour, underlined only when underline is set.
     */
    public TextDecorator makeTextClickable(final OnTextClickListener listener, final boolean underline, List<String> texts) {
        for (final String text : texts) {
            if (text.isEmpty()) {
                continue;
            }
            int index = content.indexOf(text);
            while (index >= 0) {
                decoratedContent.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget, text);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(underline);
                    }
                }, index, index + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = content.indexOf(text, index + text.length());
            }
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public TextDecorator makeTextClickable(OnTextClickListener listener, boolean underline, String... texts) {
        return makeTextClickable(listener, underline, Arrays.asList(texts));
    }

    public void build() {
        textView.setText(decoratedContent);
    }
}
