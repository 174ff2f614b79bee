/*
 * Holds a width, a height and a padding spec copied at construction, and passes false and the
 * given name to the UrlHolder parent. getPadding returns that internal copy itself, not a further
 * copy.
 */
package com.huawei.appgallery.quicknotekit;

public class LayoutBox extends UrlHolder
{
    private PaddingSpec padding;
    private int width;
    private int height;
    public LayoutBox(int width, int height, PaddingSpec padding, String name)
	{
        super(false, name);
        this.width = width;
        this.height = height;
        // keeps its own copy of the given spec
        this.padding = new PaddingSpec(padding);
    }
	
    public PaddingSpec getPadding()
	{
        return padding;
    }
	
    public int getPaddingSize()
	{
        return padding.getSize();
    }
	
    public int getWidth()
	{
        return width;
    }
	
    public int getHeight()
	{
        return height;
    }
}
