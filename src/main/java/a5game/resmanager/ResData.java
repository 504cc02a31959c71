package a5game.resmanager;

import a5game.common.XTool;
import a5game.lucidanimation.AnimationFile;

/**
 * One resource of ResManager, cached under its name. Type 1 is a Bitmap, type 2 an AnimationFile;
 * both names are relative to FruitData.PATH_PRE, e.g. "enemy/enemy0.png" or "ui/combo.am".
 */
public class ResData {
	private int type;
	private String name;
	private Object data;

	public ResData(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getKey() {
		return name;
	}

	public void loadData() {
		switch (type) {
		case 1:
			data = XTool.createImage(name);
			break;
		case 2:
			AnimationFile animationFile = new AnimationFile();
			animationFile.load(name);
			data = animationFile;
			break;
		}
	}

	public Object getData() {
		return data;
	}
}
