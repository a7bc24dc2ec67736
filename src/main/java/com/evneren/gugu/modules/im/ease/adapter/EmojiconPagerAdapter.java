/*
 * Pager adapter whose pages are ready-made View objects. Each page's view is added to the pager
 * when it is instantiated and removed when it is destroyed, and the view itself serves as the page
 * key.
 */
package com.evneren.gugu.modules.im.ease.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class EmojiconPagerAdapter extends PagerAdapter {

  private List<View> views = new ArrayList<>();

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public Object instantiateItem(View container, int position) {
    ViewPager pager = ((ViewPager) container);
    pager.addView(views.get(position));
    return views.get(position);
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ViewPager pager = ((ViewPager) container);
    pager.removeView(views.get(position));
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The identity check works because instantiateItem returns the view itself as its key.
    return (view == object);
  }
}
