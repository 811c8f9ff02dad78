package com.lorretix.platform.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.lorretix.platform.ui.view.EmojiView;
import com.lorretix.platform.ui.view.EmojiViewOnItemClickListener;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

    /** Job: the emoji input paged to page 2, a tapped emoji shows its picture, gives its code, the code typed as [[code]] parses back and maps to the same picture. */
    @Test
    public void tappedEmojiRendersAndParsesBack() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setContentView(R.layout.emoji_input);
        EmojiView view = (EmojiView) a.findViewById(R.id.emojiview);
        ViewPager pager = (ViewPager) view.findViewById(R.id.emoji_viewpager);
        assertEquals(7, pager.getAdapter().getCount()); // 126 emoji, 20 a page
        pager.setCurrentItem(1, false);
        assertTrue(Host.idleUntil(() -> pager.getWidth() > 0, 20000)); // laid out on page 2
        GridView page2 = null; // the page on screen
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page2 = (GridView) pager.getChildAt(i);
            }
        }
        final List<Object> got = new ArrayList<>();
        view.setOnItemClickListener(new EmojiViewOnItemClickListener() {
            public void onItemClick(int position, String name, int id) { got.add(position); got.add(name); got.add(id); }
            public void onDeleteClick() { got.add("delete"); }
        });
        View cell = page2.getChildAt(3);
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
