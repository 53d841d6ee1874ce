/*
 * Holds, inside an Application subclass, a nested class of public static int constants and int
 * arrays. Three arrays list android.R.attr ids, each paired with constants giving the position of
 * every attribute in that array. That is the shape that Context.obtainStyledAttributes takes, with
 * the TypedArray read at those positions. The other constants form plain index groups that count
 * up from zero but are declared out of numeric order. Four one-element arrays start out null and
 * are filled by the static block at the end. That block runs only after every field initializer
 * above it, so it relies on the Trailing constants already holding their values.
 */
package com.miritor.lockscreen.app;

import android.app.Application;

/**
 * Application subclass. It only nests the Attributes holder here and adds no startup
 * logic of its own.
 */
public class LockScreenApp extends Application{
	/**
	 * Attribute arrays and the index constants that go with them.
	 */
	public static class Attributes {
	    /**
	     * Three constants with positions 0 to 2; none of the fields are final, so any code can
	     * reassign them at runtime.
	     */
	    public static int Leading_index0 = 0; public static int Leading_index2 = 2; public static int Leading_index1 = 1;
	    /**
	     * The value 0 is the only valid slot of Value32Array, which the static block builds with
	     * length 1.
	     */
	    public static int Value32Array_index0 = 0;
	    /**
	     * final fixes only the array reference, so the elements can still be overwritten; this
	     * array has eight elements, readable at positions 0 to 7.
	     */
	    public static final int[] EightValueArray = { 1, 1, 2, 2, 64, 1, 64, 64 };
	    /**
	     * This array has three elements, readable at positions 0 to 2.
	     */
	    public static final int[] ThreeValueArray = { 17, 8, 65536 };
	    /**
	     * This array has nine elements, readable at positions 0 to 8.
	     */
	    public static final int[] NineValueArray = { 16, 64, 1, 1, 1, 16, 16, 16, 8 };
	    /**
	     * The nineteen AfterNineValueArray constants on these lines hold each value from 0 to 18
	     * exactly once, so the group covers more positions than NineValueArray has elements.
	     */
	    public static int AfterNineValueArray_index2 = 2; public static int AfterNineValueArray_index3 = 3; public static int AfterNineValueArray_index12 = 12; public static int AfterNineValueArray_index13 = 13;
	    public static int AfterNineValueArray_index7 = 7; public static int AfterNineValueArray_index5 = 5; public static int AfterNineValueArray_index4 = 4; public static int AfterNineValueArray_index14 = 14;
	    public static int AfterNineValueArray_index10 = 10; public static int AfterNineValueArray_index16 = 16; public static int AfterNineValueArray_index18 = 18; public static int AfterNineValueArray_index11 = 11;
	    public static int AfterNineValueArray_index6 = 6; public static int AfterNineValueArray_index17 = 17; public static int AfterNineValueArray_index15 = 15; public static int AfterNineValueArray_index9 = 9;
	    public static int AfterNineValueArray_index1 = 1; public static int AfterNineValueArray_index8 = 8; public static int AfterNineValueArray_index0 = 0;
	    /**
	     * The value 0 is the position of android.R.attr.minWidth in the one-element MinWidth array
	     * filled by the static block.
	     */
	    public static int MinWidth_android_minWidth = 0;
	    /**
	     * Five constants holding each value from 0 to 4 once.
	     */
	    public static int AfterMinWidth_index2 = 2; public static int AfterMinWidth_index3 = 3; public static int AfterMinWidth_index4 = 4; public static int AfterMinWidth_index1 = 1; public static int AfterMinWidth_index0 = 0;
	    /**
	     * Three constants holding 0, 1 and 2.
	     */
	    public static int BeforeMenuGroup_index0 = 0; public static int BeforeMenuGroup_index2 = 2; public static int BeforeMenuGroup_index1 = 1;
	    /**
	     * Attributes for "MenuGroup[android:enabled,android:id,android:visible,android:menuCategory,android:orderInCategory,android:checkableBehavior]"
	     */
	    public static int[] MenuGroup = { android.R.attr.enabled, android.R.attr.id, android.R.attr.visible,
	            android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior }; public static int MenuGroup_android_checkableBehavior = 5; public static int MenuGroup_android_enabled = 0; public static int MenuGroup_android_id = 1; public static int MenuGroup_android_menuCategory = 3; public static int MenuGroup_android_orderInCategory = 4; public static int MenuGroup_android_visible = 2;
	    /**
	     * Attributes for "MenuItem[android:icon,android:enabled,android:id,android:checked,android:visible,android:menuCategory,android:orderInCategory,android:title,android:titleCondensed,android:alphabeticShortcut,android:numericShortcut,android:checkable,android:onClick,android:showAsAction,android:actionLayout,android:actionViewClass,android:actionProviderClass]"
	     */
	    public static int[] MenuItem = { android.R.attr.icon, android.R.attr.enabled, android.R.attr.id, android.R.attr.checked,
	            android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory,
	            android.R.attr.title, android.R.attr.titleCondensed, android.R.attr.alphabeticShortcut,
	            android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick,
	            android.R.attr.showAsAction, android.R.attr.actionLayout, android.R.attr.actionViewClass,
	            android.R.attr.actionProviderClass }; public static int MenuItem_android_actionLayout = 14; public static int MenuItem_android_actionProviderClass = 16; public static int MenuItem_android_actionViewClass = 15; public static int MenuItem_android_alphabeticShortcut = 9; public static int MenuItem_android_checkable = 11; public static int MenuItem_android_checked = 3; public static int MenuItem_android_enabled = 1; public static int MenuItem_android_icon = 0; public static int MenuItem_android_id = 2; public static int MenuItem_android_menuCategory = 5; public static int MenuItem_android_numericShortcut = 10; public static int MenuItem_android_onClick = 12; public static int MenuItem_android_orderInCategory = 6; public static int MenuItem_android_showAsAction = 13; public static int MenuItem_android_title = 7; public static int MenuItem_android_titleCondensed = 8; public static int MenuItem_android_visible = 4;
	    /**
	     * The eight AfterMenuItem constants on these two lines hold each value from 0 to 7 once.
	     */
	    public static int AfterMenuItem_index3 = 3; public static int AfterMenuItem_index1 = 1; public static int AfterMenuItem_index4 = 4; public static int AfterMenuItem_index6 = 6;
	    public static int AfterMenuItem_index0 = 0; public static int AfterMenuItem_index7 = 7; public static int AfterMenuItem_index2 = 2; public static int AfterMenuItem_index5 = 5;
	    /**
	     * Five constants holding each value from 0 to 4 once.
	     */
	    public static int BeforeActionBar_index2 = 2; public static int BeforeActionBar_index1 = 1; public static int BeforeActionBar_index0 = 0; public static int BeforeActionBar_index3 = 3; public static int BeforeActionBar_index4 = 4;
	    /**
	     * Attributes for "ActionBar[android:gravity,android:dropDownSelector,android:popupBackground,android:prompt,android:dropDownWidth,android:dropDownHorizontalOffset,android:dropDownVerticalOffset,android:sessionService]"
	     */
	    public static int[] ActionBar = { android.R.attr.gravity, android.R.attr.dropDownSelector,
	            android.R.attr.popupBackground, android.R.attr.prompt, android.R.attr.dropDownWidth,
	            android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset,
	            android.R.attr.sessionService }; public static int ActionBar_android_dropDownHorizontalOffset = 5; public static int ActionBar_android_dropDownSelector = 1; public static int ActionBar_android_dropDownVerticalOffset = 6; public static int ActionBar_android_dropDownWidth = 4; public static int ActionBar_android_gravity = 0; public static int ActionBar_android_popupBackground = 2; public static int ActionBar_android_sessionService = 7; public static int ActionBar_android_prompt = 3;
	    /**
	     * These eight constants hold 0, 1, 2, 4, 5, 6, 7 and 9; the group continues with the
	     * constants declared below.
	     */
	    public static int AfterActionBar_index9 = 9; public static int AfterActionBar_index7 = 7; public static int AfterActionBar_index5 = 5; public static int AfterActionBar_index4 = 4;
	    public static int AfterActionBar_index1 = 1; public static int AfterActionBar_index0 = 0; public static int AfterActionBar_index2 = 2; public static int AfterActionBar_index6 = 6;
	    /**
	     * Indices in this group span 0 to 66 and are declared out of order. This class has no
	     * array that long.
	     */
	    public static int AfterActionBar_index52 = 52; public static int AfterActionBar_index51 = 51; public static int AfterActionBar_index10 = 10; public static int AfterActionBar_index11 = 11;
	    public static int AfterActionBar_index14 = 14; public static int AfterActionBar_index13 = 13; public static int AfterActionBar_index16 = 16; public static int AfterActionBar_index18 = 18;
	    public static int AfterActionBar_index17 = 17; public static int AfterActionBar_index15 = 15; public static int AfterActionBar_index12 = 12; public static int AfterActionBar_index3 = 3;
	    public static int AfterActionBar_index57 = 57; public static int AfterActionBar_index65 = 65; public static int AfterActionBar_index64 = 64; public static int AfterActionBar_index19 = 19;
	    public static int AfterActionBar_index50 = 50; public static int AfterActionBar_index66 = 66; public static int AfterActionBar_index54 = 54; public static int AfterActionBar_index56 = 56;
	    public static int AfterActionBar_index53 = 53; public static int AfterActionBar_index63 = 63; public static int AfterActionBar_index44 = 44; public static int AfterActionBar_index45 = 45;
	    public static int AfterActionBar_index46 = 46; public static int AfterActionBar_index55 = 55; public static int AfterActionBar_index30 = 30; public static int AfterActionBar_index31 = 31;
	    public static int AfterActionBar_index41 = 41; public static int AfterActionBar_index32 = 32; public static int AfterActionBar_index36 = 36; public static int AfterActionBar_index37 = 37;
	    public static int AfterActionBar_index33 = 33; public static int AfterActionBar_index34 = 34; public static int AfterActionBar_index38 = 38; public static int AfterActionBar_index39 = 39;
	    public static int AfterActionBar_index35 = 35; public static int AfterActionBar_index20 = 20; public static int AfterActionBar_index29 = 29; public static int AfterActionBar_index28 = 28;
	    public static int AfterActionBar_index22 = 22; public static int AfterActionBar_index47 = 47; public static int AfterActionBar_index43 = 43; public static int AfterActionBar_index42 = 42;
	    public static int AfterActionBar_index24 = 24; public static int AfterActionBar_index23 = 23; public static int AfterActionBar_index25 = 25; public static int AfterActionBar_index26 = 26;
	    public static int AfterActionBar_index27 = 27; public static int AfterActionBar_index40 = 40; public static int AfterActionBar_index59 = 59; public static int AfterActionBar_index60 = 60;
	    public static int AfterActionBar_index61 = 61; public static int AfterActionBar_index21 = 21; public static int AfterActionBar_index48 = 48; public static int AfterActionBar_index49 = 49;
	    public static int AfterActionBar_index58 = 58; public static int AfterActionBar_index62 = 62;
	    /**
	     * The value 0 is the position of android.R.attr.focusable in the one-element Focusable
	     * array.
	     */
	    public static int Focusable_android_focusable = 0;
	    /**
	     * The value 0 is the only valid slot of Value16Array.
	     */
	    public static int Value16Array_index0 = 0;
	    /**
	     * The eight AfterValue16 constants hold each value from 0 to 7 once.
	     */
	    public static int AfterValue16_index6 = 6; public static int AfterValue16_index7 = 7; public static int AfterValue16_index5 = 5; public static int AfterValue16_index3 = 3;
	    public static int AfterValue16_index2 = 2; public static int AfterValue16_index0 = 0; public static int AfterValue16_index4 = 4; public static int AfterValue16_index1 = 1;
	    /**
	     * The nine NineIndexGroup constants hold each value from 0 to 8 once, the same range as
	     * the positions of NineValueArray.
	     */
	    public static int NineIndexGroup_index4 = 4; public static int NineIndexGroup_index0 = 0; public static int NineIndexGroup_index1 = 1; public static int NineIndexGroup_index8 = 8; public static int NineIndexGroup_index5 = 5;
	    public static int NineIndexGroup_index6 = 6; public static int NineIndexGroup_index7 = 7; public static int NineIndexGroup_index2 = 2; public static int NineIndexGroup_index3 = 3;
	    /**
	     * The static block uses Trailing_index1 as the array length and Trailing_index0 as the
	     * slot to fill, so these must keep their values 1 and 0 and stay declared above that
	     * block.
	     */
	    public static int Trailing_index0 = 0; public static int Trailing_index1 = 1; public static int Trailing_index2 = 2;
	    /**
	     * These four arrays are null until the static block assigns them during class
	     * initialization.
	     */
	    public static int[] Value32Array;
	    public static int[] MinWidth;
	    public static int[] Focusable;
	    public static int[] Value16Array;

	    // single-element arrays, sized and filled through the Trailing index constants
	    static {
	        // With Trailing_index1 = 1, each new array has length 1 and the write goes to slot 0.
	        // If Trailing_index1 were declared below this block, it would still read as 0 here,
	        // giving an empty array and an out-of-bounds write.
	        int[] values32 = new int[Trailing_index1];
	        values32[Trailing_index0] = 32;
	        // Each public field is assigned only after its array is filled. Later changes to the
	        // Trailing constants do not resize arrays that are already built.
	        Value32Array = values32;
	        int[] minWidthAttrs = new int[Trailing_index1];
	        // The framework attribute id is stored, not the attribute's value.
	        minWidthAttrs[Trailing_index0] = android.R.attr.minWidth;
	        MinWidth = minWidthAttrs;
	        int[] focusableAttrs = new int[Trailing_index1];
	        focusableAttrs[Trailing_index0] = android.R.attr.focusable;
	        Focusable = focusableAttrs;
	        int[] values16 = new int[Trailing_index1];
	        // This mirrors Value32Array but holds 16, with Value16Array_index0 naming its only
	        // slot.
	        values16[Trailing_index0] = 16;
	        Value16Array = values16;
	    }
	}
}
