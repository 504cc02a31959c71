/*
 * Splits a string into display lines for an XFont, each line a Vector of Style objects and String
 * runs. formatText scans the text once: '\n' breaks a line, <...> tags become Style entries
 * tracked on a stack, and with a positive width any character that would overflow the measured
 * line starts a new one. The drawLine overloads and getLineWidth then walk a line left to right,
 * advancing x only by its strings.
 */
package a5game.common.styledtext;

import a5game.common.XFont;

import android.graphics.Canvas;

import java.util.Stack;
import java.util.Vector;

/**
 * 一段文字，每一行里面包含的可能是字符，可能是风格
 */
public class StyledText {

    // 用来计算自动换行
    private boolean bCheckLineWidth;
    /**
     * Stays 0 when wrapping is off, so getWidth then returns 0.
     */
    private int lineWidth; // bCheckLineWidth==false的话，本变量没用

    // 用来渲染文本，每一行是一个Vector，里面是风格和字符串
    private Vector content;

    private XFont xFont;

    // 默认文本风格
    private Style defaultStyle;

    /**
     * A width of 0 or less turns wrapping off, so lines end only at '\n'.
     */
    public StyledText(String text, int lineWidth, XFont fn, Style defaultStyle) {
        if (lineWidth <= 0) {
            this.bCheckLineWidth = false;
        } else {
            this.lineWidth = lineWidth;
            this.bCheckLineWidth = true;
        }

        this.xFont = fn;
        this.defaultStyle = defaultStyle;

        content = new Vector();
        formatText(text);
    }

    // 不论是什么时候需要都先把字符串填充到Vector中
    public void formatText(String text) {
        // The stack's bottom is the default style, and each new line starts with the current top,
        // so a color opened earlier still applies after a wrap or '\n'.
        Stack stack = new Stack();

        if (defaultStyle == null) {
            defaultStyle = new Style();
        }

        stack.push(defaultStyle);
        content.removeAllElements();

        boolean bNewLine = true;
        int curLineW = 0;
        Vector curLine = null;
        Object itemToAdded = null;
        StringBuffer curSB = null;
		// Runs one step past the end to flush the last run, so empty text gives one line of the
		// start style plus an empty string, and a trailing '\n' adds such a line.
		for (int i = 0; i <= text.length();) {
			// 如果是新的一行
			if (bNewLine) {
				curLine = new Vector();
				curLine.addElement(stack.peek());// 每行的开头总有一个当前的风格

				curLineW = 0;

				curSB = new StringBuffer();
				// A character pushed out by wrapping arrives here and starts the new line's text.
				if (itemToAdded != null) {
					if (itemToAdded instanceof Character) {
						curSB.append(((Character)itemToAdded).charValue());
					} else if (itemToAdded instanceof Style) {
					    // 如果是风格
					}

					itemToAdded = null;
				}

				content.addElement(curLine);

				bNewLine = false;
			}

			// 搞完就退出
			if (i == text.length()) {
				curLine.addElement(curSB.toString());
				break;
			}

			char ch = text.charAt(i);
			boolean bChar = false;
			if (ch == '\n') {
				if (curSB.length() > 0) {
					curLine.addElement(curSB.toString());
				}

				++i;
				bNewLine = true;
			} else if (ch == '<') {
			    // 现在是判断<>开头，'<'在末尾时当作字符处理
				int flagID = i + 1 < text.length() ? Style.getFlagID(text.charAt(i + 1)) : -1;
				if (flagID >= 0) {
				    Style sty = null;
				    // 查找这个格式结束时候的位置
					int fendi = text.indexOf('>', i);
					if (fendi >= 0) {
					    // <>中间的格式
						String flagStr = text.substring(i + 1, fendi);

						sty = Style.createStyle(flagStr);
					}

					// With no '>' after it, or with a tag createStyle rejects, the '<' stays an
					// ordinary character.
					if (sty == null) {
					    // 不是有效的格式
						bChar = true;
					} else if (sty.type == Style.TYPE_END) {
					    // 弹出风格
					    // 先把前面积攒的字加上
						if (curSB.length() > 0) {
							curLine.addElement(curSB.toString());
							curLineW += xFont.stringWidth(curSB.toString());

							curSB = new StringBuffer();
						}

						// Keeping the bottom style means an unmatched end tag cannot empty the
						// stack, where peek would throw EmptyStackException.
						if (stack.size() > 1) {
							stack.pop();
						}
						curLine.addElement(stack.peek());

						i = fendi + 1;// 过了'>'偏移
					} else if (sty.type == Style.TYPE_COLOR) {
					    // 压入风格
					    // 先把前面积攒的字加上
						if (curSB.length() > 0) {
							curLine.addElement(curSB.toString());
							curLineW += xFont.stringWidth(curSB.toString());

							curSB = new StringBuffer();
						}

						// 把改变stack的风格添加上
						curLine.addElement(stack.push(sty));

						i = fendi + 1;// 过了'>'偏移
					} else {
					    // 图标：先把前面积攒的字加上，图标不改变风格栈
						if (curSB.length() > 0) {
							curLine.addElement(curSB.toString());
							curLineW += xFont.stringWidth(curSB.toString());

							curSB = new StringBuffer();
						}

						curLine.addElement(sty);

						i = fendi + 1;// 过了'>'偏移
					}
				} else {
				    // 直接当作字符处理
					bChar = true;
				}
			} else {
			    // 直接当作字符处理
				bChar = true;
			}

			// 如果是字符
			if (bChar) {
				// curLineW counts only flushed runs, so the pending run and new character are
				// added to it: with width 100, 60 flushed, a 30-wide run and a 12-wide character
				// give 102, which wraps.
				int newLineW = (int) (curLineW
						+ xFont.stringWidth(curSB.toString()) + xFont
						.charWidth(ch));
				if (bCheckLineWidth && newLineW > lineWidth) {
					// 自动换行
					if (curSB.length() > 0) {
						curLine.addElement(curSB.toString());
					}
					// i still advances below; the character is carried into the next line, not
					// lost.
					bNewLine = true;

					// 回退一位
					itemToAdded = new Character(ch);
				} else {
					// 缓存字符元素
					curSB.append(ch);

					// 一定要处理最后一个字符
					if (i == text.length() - 1) {
						// Returning skips the i == length step, which would add this same run
						// again because curSB is not reset.
						curLine.addElement(curSB.toString());
						return;
					}
				}

				++i;
			}
		}
	}

	public void clearContent() {
		if (content != null)
			content.removeAllElements();
	}

	public int getLineNum() {
		return content == null ? 0 : content.size();
	}

	// 绘制全部
	public void drawLine(Canvas c, float dx, float dy) {
		for (int i = 0; i < content.size(); i++) {
			Vector line = (Vector) content.elementAt(i);
			drawLine(c, line, dx, dy + xFont.getHeight() * i);
		}
	}

    // 绘制某行
	public void drawLine(Canvas c, int index, float dx, float dy) {
		if (index < 0 || index >= content.size()) {
			return;
		}
		Vector line = (Vector) content.elementAt(index);
		drawLine(c, line, dx, dy);
	}

	// 绘制一行
	public void drawLine(Canvas c, Vector line, float dx, float dy) {
		// Only TYPE_COLOR entries replace the drawing style, so an end tag changes colors only
		// when the style it restored is a color style.
		Style sty = new Style();

		for (int i = 0; i < line.size(); i++) {
			Object ob = line.elementAt(i);
			if (ob instanceof Style) {
			    // 只有压入类型的风格才起作用
				Style newSty = (Style) ob;
				if (newSty.type == Style.TYPE_COLOR) {
					sty = newSty;
				}
			} else if (ob instanceof String) {
				// 绘制STRING
				// 处理颜色
				String text = (String) ob;

				xFont.drawString(c, text, dx, dy, sty.fontColor, sty.backColor,
						sty.fontType);

				dx += xFont.stringWidth(text);
			}
		}
	}

	public int getWidth() {
		return lineWidth;
	}

	/**
	 * Styles add nothing, matching how drawLine advances x only for strings.
	 */
	public int getLineWidth(Vector line) {
		int w = 0;

		for (int i = 0; i < line.size(); i++) {
			Object ob = line.elementAt(i);
			if (ob instanceof Style) {
				// 风格不占宽度
			} else if (ob instanceof String) {
				String text = (String) ob;
				w += xFont.stringWidth(text);
			}
		}

		return w;
	}

	public int getLineWidth(int index) {
		if (index < 0 || index >= content.size()) {
			return 0;
		}

		return getLineWidth((Vector) content.elementAt(index));
	}
}
