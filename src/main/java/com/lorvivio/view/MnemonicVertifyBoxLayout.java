package com.lorvivio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mnemonic check: the words of the correct phrase as shuffled buttons, three to a row. A tap
 * picks a word (dimmed and selected), a second tap on it un-picks it; each change reports the
 * picked phrase and whether its order is wrong, and onDone follows once every word is picked.
 */
public class MnemonicVertifyBoxLayout extends LinearLayout {

    private String[] words = new String[0];
    private final List<TextView> buttons = new ArrayList<>();
    private final List<TextView> picked = new ArrayList<>();
    private MnemonicVertifyBoxChange onVerifyBoxChange;

    public MnemonicVertifyBoxLayout(Context context) {
        this(context, null);
    }

    public MnemonicVertifyBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Takes the correct space-separated phrase and shows its words shuffled, none picked.
     */
    public void setMnemonic(String mnemonic) {
        removeAllViews();
        buttons.clear();
        picked.clear();
        words = mnemonic.trim().split("\\s+");
        List<String> shuffled = new ArrayList<>();
        Collections.addAll(shuffled, words);
        Collections.shuffle(shuffled);
        LinearLayout row = null;
        for (String word : shuffled) {
            TextView button = MnemonicBoxLayout.newWordView(getContext(), word);
            button.setOnClickListener(v -> onPick((TextView) v));
            buttons.add(button);
            row = MnemonicBoxLayout.addWord(this, row, button);
        }
    }

    public void setAllEnabled(boolean enabled) {
        for (TextView button : buttons) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Marks every word picked (in shown order) or none.
     */
    public void setAllSelect(boolean select) {
        picked.clear();
        for (TextView button : buttons) {
            setPicked(button, select);
            if (select) {
                picked.add(button);
            }
        }
    }

    public void setOnVerifyBoxChange(MnemonicVertifyBoxChange onVerifyBoxChange) {
        this.onVerifyBoxChange = onVerifyBoxChange;
    }

    private void onPick(TextView button) {
        if (picked.remove(button)) {
            setPicked(button, false);
        } else {
            picked.add(button);
            setPicked(button, true);
        }
        if (onVerifyBoxChange == null) {
            return;
        }
        List<String> pickedWords = new ArrayList<>();
        boolean wrong = false;
        for (int i = 0; i < picked.size(); i++) {
            String word = picked.get(i).getText().toString();
            pickedWords.add(word);
            wrong |= !word.equals(words[i]);
        }
        onVerifyBoxChange.onChange(TextUtils.join(" ", pickedWords), wrong);
        if (picked.size() == words.length) {
            onVerifyBoxChange.onDone();
        }
    }

    private void setPicked(TextView button, boolean select) {
        button.setSelected(select);
        button.setAlpha(select ? 0.4f : 1f);
    }
}
