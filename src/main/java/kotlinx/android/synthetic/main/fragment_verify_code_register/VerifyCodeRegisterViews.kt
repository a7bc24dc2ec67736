/*
 * Fragment extension getters for the verify-code register screen: the phone and code inputs, their
 * delete icons and labels, the get-code, finish and login texts, the count tip and three login
 * icons. Each getter goes through requireView(). Reading one before the fragment has a view, or
 * after onDestroyView, throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_verify_code_register

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evneren.gugu.res.R

// Views of fragment_verify_code_register, as VerifyCodeRegisterFragment reads them.
val Fragment.iv_accept_protocol get() = requireView().findViewById<ImageView>(R.id.iv_accept_protocol)
/**
 * Lookups are not cached. A getter called inside a listener finds the view in whatever view the
 * fragment holds at that moment.
 */
val Fragment.tv_verify_get get() = requireView().findViewById<TextView>(R.id.tv_verify_get)
val Fragment.et_verify_phone get() = requireView().findViewById<EditText>(R.id.et_verify_phone)
/**
 * The delete icon and the delete text below it are separate views, looked up independently.
 */
val Fragment.iv_phone_delete get() = requireView().findViewById<ImageView>(R.id.iv_phone_delete)
val Fragment.et_verify_code get() = requireView().findViewById<EditText>(R.id.et_verify_code)
val Fragment.iv_verify_delete get() = requireView().findViewById<ImageView>(R.id.iv_verify_delete)
val Fragment.tv_phone_delete_word get() = requireView().findViewById<TextView>(R.id.tv_phone_delete_word)
val Fragment.tv_verify_delete_word get() = requireView().findViewById<TextView>(R.id.tv_verify_delete_word)
val Fragment.tv_finish get() = requireView().findViewById<TextView>(R.id.tv_finish)
val Fragment.tv_verify_login get() = requireView().findViewById<TextView>(R.id.tv_verify_login)
val Fragment.tv_verify_count_tips get() = requireView().findViewById<TextView>(R.id.tv_verify_count_tips)
val Fragment.qq get() = requireView().findViewById<ImageView>(R.id.qq)
val Fragment.weibo get() = requireView().findViewById<ImageView>(R.id.weibo)
val Fragment.wechat get() = requireView().findViewById<ImageView>(R.id.wechat)
