/*
 * Binds the five view fields of PushNotifDialog to views looked up by id in a given source, and
 * clears them again. bind runs the same two steps for each field: find a required view, then cast
 * it to the field's type. unbind sets each of the same fields back to null. The dialog's
 * ButterKnife.bind call relies on this class.
 */
package com.melrelix.instamutual.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melrelix.instamutual.R;

public class PushNotifDialog$$ViewBinder<T extends com.melrelix.instamutual.dialog.PushNotifDialog> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted field name
    // appears in its error message; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.webUrl, "field 'webUrl'");
    target.webUrl = finder.castView(view, R.id.webUrl, "field 'webUrl'");
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.imgPush, "field 'imgPush'");
    target.imgPush = finder.castView(view, R.id.imgPush, "field 'imgPush'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the dialog's references to the views after unbinding.
    target.title = null;
    target.message = null;
    target.webUrl = null;
    target.btnCancel = null;
    target.imgPush = null;
  }
}
