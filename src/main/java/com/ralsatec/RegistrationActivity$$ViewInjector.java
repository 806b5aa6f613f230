/*
 * Binds RegistrationActivity's widgets to its fields from a view source and wires the next button
 * to the activity's next() method. inject must run after the layout is set so that every id can be
 * found, and reset clears the eight widget references afterwards.
 */
package com.ralsatec;

import android.view.View;

import butterknife.ButterKnife;

public class RegistrationActivity$$ViewInjector implements ButterKnife.Injector<com.ralsatec.RegistrationActivity> {
  /**
   * The last argument of each lookup names the field or method for the error reported when the
   * view is absent. Each cast fails at runtime if the layout's widget has a different type.
   */
  public void inject(ButterKnife.Finder finder, final com.ralsatec.RegistrationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.booth_id, "field 'booth_id'");
    target.booth_id = (android.widget.AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.booth_add, "field 'booth_add'");
    target.booth_add = (com.ralsatec.util.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.sm_mob, "field 'sm_mob'");
    target.sm_mob = (com.ralsatec.util.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.aud_name, "field 'aud_name'");
    target.aud_name = (com.ralsatec.util.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.aud_mob, "field 'aud_mob'");
    target.aud_mob = (com.ralsatec.util.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.center, "field 'center'");
    target.center = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.visit_time, "field 'visit_time'");
    target.visit_time = (android.widget.Spinner) view;
    // The button is kept in no field, so only its click listener ties it to the activity.
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }
  /**
   * Only the fields are cleared here; the click listener on the next button stays attached to its
   * view.
   */
  public void reset(com.ralsatec.RegistrationActivity target) {
    target.scrollView = null;
    target.booth_id = null;
    target.booth_add = null;
    target.sm_mob = null;
    target.aud_name = null;
    target.aud_mob = null;
    target.center = null;
    target.visit_time = null;
  }
}
