/*
 * Lets the user write and send a comment for one event, given by the "eventId" intent extra. The
 * extra is read and validated in onCreate, and the view model's result is observed there before
 * anything can be sent. submit sends the trimmed text with that id. A result with status 0 shows a
 * success toast and closes the screen. Any other result, or a null one, shows its message instead.
 */
package com.almemex.prophetell.uis.predict

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import com.almemex.prophetell.R
import com.almemex.prophetell.util.EventIdValidator
import com.almemex.prophetell.network.dto.CommentDTO
import com.almemex.prophetell.uis.BaseActivity
import com.almemex.prophetell.uis.predict.viewModel.CommentViewModel
import kotlinx.android.synthetic.main.activity_comment.*

class CommentActivity : BaseActivity() {

    private var viewModel: CommentViewModel? = null
    private var eventId: String = ""

    override fun getLayoutId(): Int = R.layout.activity_comment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationIcon(R.mipmap.ic_return)
        setToolbarTitle(R.string.comment_title)
        // A missing extra becomes an empty string rather than null before validation.
        eventId = intent.getStringExtra("eventId").orEmpty()
        EventIdValidator.validate(eventId)
        viewModel = ViewModelProviders.of(this).get(CommentViewModel::class.java)
        // Observing here creates the result LiveData, which submitComment needs, because it does
        // nothing while that is still null.
        viewModel?.getCommentResult()?.observe(this, Observer {
            if (it != null && it.status == 0) {
                showToast(R.string.comment_submit_success)
                finish()
            } else {
                // it may be null here, so msg may be null too.
                showToast(it?.msg)
            }
        })
    }
    fun submit(view: View) {
        // Surrounding whitespace is trimmed, but an empty comment is still sent.
        val comment = comment_edit.text.toString().trim()
        viewModel?.submitComment(CommentDTO(comment, eventId))
    }
}
