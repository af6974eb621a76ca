/*
 * Shows a floating login prompt while the user is logged out and hides it while they are logged
 * in. Every constructor chains into the four-argument one, which inflates the layout and wires the
 * buttons. stateLogin reads ConfigManager and sets visibility at init, on a tap of the login area,
 * and when the host calls bindActivityOnRestart, so returning from LoginActivity after signing in
 * hides the prompt. The close button hides the view only until the next stateLogin call.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bramebex.readers.R
import com.bramebex.readers.ui.login.LoginActivity
import unnamed.ConfigManager

class HoverLoginView : FrameLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        initView()
    }

    private fun initHover() {
        //判断登录态
        this.stateLogin()

        //默认点击关闭   设置visibility为Gone
        findViewById<ImageView>(R.id.close).setOnClickListener {
            visibility = GONE
        }

        //点击登录跳转到登录页面
        findViewById<View>(R.id.mTransaction).setOnClickListener {
            // Login is checked again at tap time. If the user is already logged in, stateLogin
            // hides the view and nothing is launched.
            val login = stateLogin()
            if (!login) {//未登录
                LoginActivity.launch(context)
            }
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_hover_login, this)
        initHover()
    }

    /**
     * Sets visibility as a side effect and returns whether the user is logged in.
     */
    private fun stateLogin(): Boolean {
        return if (ConfigManager.getInstance().isLoggedIn) {
            visibility = GONE
            true
        } else {
            visibility = VISIBLE
            false
        }
    }

    fun bindActivityOnRestart() {
        stateLogin()
    }

    fun bindActivityOnStop() {

    }

    fun bindActivityOnResume() {

    }
}
