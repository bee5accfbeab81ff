/*
 * Draws a non-negative integer as a row of digit images in square cells of a fixed size,
 * optionally led by an "x" image. setValue splits the number into decimal digits.
 * updateNumbersCount rebuilds the cells only when the digit count changes, then assigns the digit
 * drawables and starts a spin-and-pulse animation on each cell.
 */
package com.zalrivel.spidy.view;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.zalrivel.spidy.res.Assets;

import java.util.ArrayList;
import java.util.List;

public class ScoreNumber extends Table
{
	private int mCellSize = 30;
	private boolean mDrawX = true;
	/**
	 * -1 differs from the 0 the constructors pass, so the first setValue(0) always runs.
	 */
	private int mValue = -1;
	private Image mXImage;
	private List<Image> mImages = new ArrayList<Image>();
	private List<Integer> mList;

	private void updateNumbersCount(int iCount)
	{
		if( mImages.size() != iCount || getChildren().size == 0 )
		{
			// Zero and negative values leave mList empty, yet one cell is still built so the
			// number reads as a single 0.
			if( iCount == 0 )
				iCount = 1;
			
			clear();
			mImages.clear();

			if( mDrawX )
			{
				mXImage = new Image();
				mXImage.setSize(mCellSize, mCellSize);
				mXImage.setDrawable(Assets.MAINSKIN.getDrawable("x_num"));
				add( mXImage );
			}
			
			setSize(((mDrawX?1:0) + iCount) * mCellSize, mCellSize);

			for( int ii = 0; ii < iCount; ii++ )
			{
				Image image = new Image();
				image.setSize(mCellSize, mCellSize);
				mImages.add( image );
				add( image );
			}
			
			row();
		}
		
		// Set value
		if( mList.isEmpty() ) // if ( mlist is empty -> set value 0 for a 1. image
		{
			mImages.get(0).setDrawable(Assets.IMAGE_NUMBERS[0]);
		}
		else // else -> get values from mList
		{
			for( int ii = 0; ii < iCount; ii++ )
			{
				// mList holds the least significant digit first, so cells are filled in reverse.
				// For 305 the list is [5,0,3], and cells 0, 1 and 2 get 3, 0 and 5.
				mImages.get(ii).setDrawable(Assets.IMAGE_NUMBERS[mList.get(iCount - ii - 1)]);
				mImages.get(ii).addAction(Actions.parallel(Actions.rotateBy( 360, 0.5f ),Actions.sequence(Actions.scaleTo(0.1f, 0.1f, 0.25f, Interpolation.fade), Actions.scaleTo(1.0f, 1.0f, 0.25f, Interpolation.fade))));
			}
		}
	}
	
	public ScoreNumber()
	{
		this( 40 );
	}
	
	public ScoreNumber(int size)
	{
		super(Assets.MAINSKIN);
		
		mCellSize = size;
		mList = new ArrayList<Integer>();
		setValue(0);
	}
	
	public ScoreNumber(int size, boolean drawx)
	{
		super(Assets.MAINSKIN);
		
		mCellSize = size;
		mList = new ArrayList<Integer>();
		mDrawX = drawx;
		setValue(0);
	}
	
	public void setValue( int iValue )
	{
		if( mValue != iValue )
		{
			mValue = iValue;		
	
			// fill mList
			int iCurrentValue = iValue;
			mList.clear();
			while( iCurrentValue > 0 )
			{
				mList.add(iCurrentValue % 10);
				iCurrentValue /= 10;
			}
			
			// Update numbers count
			updateNumbersCount(mList.size());
		}
	}
}
