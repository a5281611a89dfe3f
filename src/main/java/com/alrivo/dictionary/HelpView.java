/*
 * Shows a chain of ShowcaseView tutorial overlays, one for each queued item, each pointing at a
 * view of the given activity. Callers queue items with addToStructureHelpView and then call run,
 * which shows only the first. Each overlay's did-hide callback shows the next through runNext
 * until the last one has been hidden. helpView builds one overlay and places its button with two
 * RelativeLayout rules and a 25 dp margin.
 */
package com.alrivo.dictionary;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.alrivo.structure.StructureHelpView;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.ArrayList;

public class HelpView {
    private Context context;
    private Activity activity;

    /**
     * Items are shown in the order they were added.
     */
    private ArrayList<StructureHelpView> helpViewItmes = new ArrayList<>();

    public HelpView(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        helpViewItmes.clear();
    }

    /**
     * xPos and yPos are passed to RelativeLayout addRule as rule verbs that place the overlay's
     * button.
     */
    public void addToStructureHelpView(int id, int titleId, int messageId, int styleId, int xPos, int yPos) {
        StructureHelpView item = new StructureHelpView();
        item.id = id;
        item.titleId = titleId;
        item.messageId = messageId;
        item.styleId = styleId;
        item.xPos = xPos;
        item.yPos = yPos;

        helpViewItmes.add(item);
    }

    public void helpView(int id, int titleId, int messageId, int styleId, int xPos, int yPos, OnShowcaseEventListener listner) {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(xPos);
        lps.addRule(yPos);

        // 25 dp converted to pixels: at a density of 2.0 the margin is 50 px on every side.
        int margin = (int) (context.getResources().getDisplayMetrics().density * 25);
        lps.setMargins(margin, margin, margin, margin);

        // The target is found by view id in the activity, so the view should be laid out before
        // the overlay is shown.
        ViewTarget target = new ViewTarget(id, activity);
        ShowcaseView sv = new ShowcaseView.Builder(activity, true)
                .setTarget(target)
                .setContentTitle(titleId)
                .setContentText(messageId)
                .setStyle(styleId)
                .setShowcaseEventListener(listner)
                .build();
        sv.setButtonPosition(lps);
    }

    public void run() {

        // A listener is built for every item, but only item 0 is shown here; an empty list shows
        // nothing.
        for (int i = 0; i < helpViewItmes.size(); i++) {
            final int j = i;
            StructureHelpView item = helpViewItmes.get(i);

            OnShowcaseEventListener listner = new OnShowcaseEventListener() {
                @Override
                public void onShowcaseViewShow(ShowcaseView showcaseView) {

                }

                @Override
                public void onShowcaseViewHide(ShowcaseView showcaseView) {

                }

                @Override
                public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                    // Chains from the first item: with three items, hiding item 0 shows 1, and
                    // hiding 1 shows 2.
                    if (j < helpViewItmes.size() - 1)
                        runNext(j + 1);

                }
            };

            if (i == 0)
                helpView(item.id, item.titleId, item.messageId, item.styleId, item.xPos, item.yPos, listner);

        }
    }

    /**
     * Shows the item at pos and, once it is hidden, moves to pos + 1; the chain stops after the
     * item whose pos equals size - 1.
     */
    private void runNext(final int pos) {

        OnShowcaseEventListener listner2 = new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                if (pos < helpViewItmes.size() - 1)
                    runNext(pos + 1);
            }
        };

        StructureHelpView nextItem = helpViewItmes.get(pos);

        helpView(nextItem.id, nextItem.titleId, nextItem.messageId, nextItem.styleId, nextItem.xPos, nextItem.yPos, listner2);
    }
}
