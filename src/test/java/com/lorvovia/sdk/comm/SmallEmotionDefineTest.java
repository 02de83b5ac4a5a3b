/*
 * Checks that getExpressionString wraps a bracketed code in an ImageSpan only when the code is in
 * smallTxt and a PNG named after the matching samllResId entry exists in the files directory,
 * leaving the text itself unchanged. Only the first code's image is written, so only its two
 * occurrences get spans.
 */
package com.lorvovia.sdk.comm;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallEmotionDefineTest {

	@Test
	public void knownCodesWithTheirImageBecomeImageSpans() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// the emotion pack put the image of the first code only
		FileOutputStream out = new FileOutputStream(new File(ctx.getFilesDir(),
				SmallEmotionDefine.samllResId[0] + ".png"));
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		String first = SmallEmotionDefine.smallTxt[0];
		String text = "a" + first + "b[nope]" + SmallEmotionDefine.smallTxt[1] + first;

		SpannableString s = SmallEmotionDefine.getExpressionString(ctx, text, "\\[\\S*?\\]");

		ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(text, s.toString());
		assertEquals(2, spans.length);
		// With text "a" + first + ..., the first span runs from 1 to 1 + first.length(). The
		// second is the trailing copy, starting at text.length() - first.length().
		assertEquals(1, s.getSpanStart(spans[0]));
		assertEquals(1 + first.length(), s.getSpanEnd(spans[0]));
		assertEquals(text.length() - first.length(), s.getSpanStart(spans[1]));
	}
}
