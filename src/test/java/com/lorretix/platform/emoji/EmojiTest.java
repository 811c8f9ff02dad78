package com.lorretix.platform.emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorretix.R;
import com.lorretix.platform.ui.activity.duotu.tools.EmjoiParse;
import com.lorretix.platform.ui.view.EmjoiNode;
import com.lorretix.platform.ui.view.EmojiContants;
import com.lorretix.platform.ui.view.EmojiFlowIndicatorView;
import com.lorretix.platform.ui.view.EmojiView;
import com.lorretix.platform.ui.view.EmojiViewOnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

    /** The emoji keyboard as a layout inflates it (no layout of the tree holds one): pager + indicator, then onFinishInflate. */
    private static EmojiView keyboard(final Activity a) {
        return new EmojiView(a, null) {
            {
                ViewPager pager = new ViewPager(a);
                pager.setId(R.id.emoji_viewpager);
                addView(pager);
                EmojiFlowIndicatorView dots = new EmojiFlowIndicatorView(a, null);
                dots.setId(R.id.emoji_flowIndicato);
                addView(dots);
                onFinishInflate();
            }
        };
    }

    /** Job: a tapped emoji on page 2 shows its picture, gives its code, the code typed as [[code]] parses back and maps to the same picture. */
    @Test
    public void tappedEmojiRendersAndParsesBack() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiView view = keyboard(a);
        ViewPager pager = (ViewPager) view.findViewById(R.id.emoji_viewpager);
        assertEquals(7, pager.getAdapter().getCount()); // 126 emoji, 20 a page
        GridView page2 = (GridView) pager.getAdapter().instantiateItem(pager, 1);
        final List<Object> got = new ArrayList<>();
        view.setOnItemClickListener(new EmojiViewOnItemClickListener() {
            public void onItemClick(int position, String name, int id) { got.add(position); got.add(name); got.add(id); }
            public void onDeleteClick() { got.add("delete"); }
        });
        View cell = page2.getAdapter().getView(3, null, page2);
        int shown = shadowOf(((ImageView) cell.findViewById(R.id.emoji_item_image)).getDrawable()).getCreatedFromResId();
        page2.performItemClick(cell, 3, 3);
        assertEquals(23, got.get(0));
        assertEquals(EmojiContants.emoji_ids[23], shown);
        assertEquals(shown, got.get(2));
        String code = (String) got.get(1);
        assertEquals(new String(Character.toChars(0x1F622)), code); // emoji_f09f98a2

        List<EmjoiNode> nodes = EmjoiParse.getEmjoiList("好[[" + code + "]]!");
        assertEquals(3, nodes.size());
        assertEquals("text", nodes.get(0).getType());
        assertEquals("好", nodes.get(0).getContent());
        assertEquals("emoji", nodes.get(1).getType());
        assertEquals(shown, (int) EmojiContants.creat().getEmojiHash().get(nodes.get(1).getContent()));
        assertEquals("!", nodes.get(2).getContent());
        assertEquals("[{\"tag\":\"emoji\",\"text\":\"" + code + "\"}]", EmjoiParse.getEmjoiString("[[" + code + "]]"));
    }

    /** Parse rules: an empty tag stays literal text, an unclosed tag stays text, empty input gives "" and no nodes. */
    @Test
    public void parseEdgeCases() {
        List<EmjoiNode> nodes = EmjoiParse.getEmjoiList("a[[]]b[[x");
        assertEquals(3, nodes.size());
        assertEquals("a", nodes.get(0).getContent());
        assertEquals("text", nodes.get(1).getType());
        assertEquals("[[]]", nodes.get(1).getContent());
        assertEquals("b[[x", nodes.get(2).getContent());
        assertEquals("", EmjoiParse.getEmjoiString(""));
        assertEquals(0, EmjoiParse.getEmjoiList(null).size());
    }
}
