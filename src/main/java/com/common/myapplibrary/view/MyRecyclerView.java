/*
 * A RecyclerView that chooses and installs its own layout manager while it is being built, based
 * on three XML attributes: the layout kind, the column count, and whether it sits inside a
 * scrolling parent. The three-argument constructor reads the attributes into fields first, and
 * only then builds the layout manager from them. The other two constructors delegate to it, so
 * every instance goes through the same path. If the layout kind matches none of the four cases, no
 * layout manager is set here.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.common.myapplibrary.R;

public class MyRecyclerView extends RecyclerView {
    /**
     * 1、线性布局纵向    2、线性布局横向   3、网格布局   4、瀑布流布局
     */
    private int direction;
    /**
     * Span count for cases 3 and 4, defaulting to 3 when the attribute is absent.
     */
    private int gridColums;//网格布局的时候显示几列
    /**
     * Defaults to false; only cases 1 to 3 of initView read it, and the staggered layout ignores
     * it.
     */
    private boolean isNest;//recycview是否嵌套到scrollview

    public MyRecyclerView(Context context) {
        // A code-built instance passes null attributes, so each field takes its default: vertical
        // list, 3 columns, not nested.
        this(context, null);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initView, because initView reads direction, gridColums and isNest, which
        // are only filled here.
        initParment(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initParment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRecyclerView);
        direction = typedArray.getInt(R.styleable.MyRecyclerView_direction, 1);
        isNest = typedArray.getBoolean(R.styleable.MyRecyclerView_isNest, false);
        gridColums = typedArray.getInt(R.styleable.MyRecyclerView_gridColums, 3);
        // Returns the shared TypedArray, so all values must be read before this call.
        typedArray.recycle();
    }

    /**
     * The column count used as the span count for grid and staggered layouts.
     */
    public int getColumnCount() {
        return gridColums;
    }

    private void initView(Context context) {
        switch (direction) {
            case 1: {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                if (isNest) {//如果嵌套进ScrollView，就禁止滑动，否则，会有滑动冲突
                    linearLayoutManager.setSmoothScrollbarEnabled(true);
                    this.setNestedScrollingEnabled(false);
                    this.setHasFixedSize(true);
                    // Lays the items out starting from the end of the list instead of the start.
                    linearLayoutManager.setStackFromEnd(true);
                }
                //设置布局管理器
                this.setLayoutManager(linearLayoutManager);
                break;
            }
            case 2: {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                if (isNest) {//如果嵌套进ScrollView，就禁止滑动，否则，会有滑动冲突
                    linearLayoutManager.setSmoothScrollbarEnabled(true);
                    linearLayoutManager.setStackFromEnd(true);
                    this.setNestedScrollingEnabled(false);
                    this.setHasFixedSize(true);
                }
                //设置布局管理器
                this.setLayoutManager(linearLayoutManager);
                break;
            }
            case 3: {
                GridLayoutManager layoutManager = new GridLayoutManager(context, gridColums);
                if (isNest) {//如果嵌套进ScrollView，就禁止滑动，否则，会有滑动冲突
                    layoutManager.setSmoothScrollbarEnabled(true);
                    this.setNestedScrollingEnabled(false);
                    this.setHasFixedSize(true);
                }
                this.setLayoutManager(layoutManager);
                break;
            }
            case 4: {
                // Items of varying height are packed into gridColums vertical columns.
                this.setLayoutManager(new StaggeredGridLayoutManager(gridColums, StaggeredGridLayoutManager.VERTICAL));
                break;
            }
        }
    }
}
