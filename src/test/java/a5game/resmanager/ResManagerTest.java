package a5game.resmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.lucidanimation.AnimationFile;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResManagerTest {
	/** The game loads its images and animations once, then objects get them by the same name. */
	@Test
	public void aNameLoadedOnceComesFromTheCache() {
		XTool.init(Robolectric.buildActivity(Activity.class).setup().get(), null);
		FruitData.PATH_PRE = "320480/";
		ResManager rm = ResManager.sharedInstance();
		rm.clean();

		Object animation = rm.loadRes(2, "ui/combo.am");
		assertTrue(animation instanceof AnimationFile);
		assertSame(animation, rm.loadRes(2, "ui/combo.am"));
		assertSame(animation, rm.getRes("ui/combo.am"));

		Object image = rm.loadRes(1, "enemy/enemy18.png");
		assertTrue(image instanceof Bitmap);
		assertSame(image, rm.loadRes(1, "enemy/enemy18.png"));
		assertSame(image, rm.getRes("enemy/enemy18.png"));

		// A scaled load finds the same image under the same name.
		Bitmap half = XTool.createImage("enemy/enemy18.png", 0.5f);
		assertEquals(Math.round(((Bitmap) image).getWidth() * 0.5f), half.getWidth());
	}
}
