/*
 * Connects an EditinfoNewActivity to its layout through ButterKnife: the constructor looks up
 * twenty-one views in source by id, assigns each to an activity field and attaches a debounced
 * click listener to eighteen of them, all forwarding to the activity's onViewClicked. Those
 * eighteen views are also kept in this object's own fields so unbind can later detach their
 * listeners. unbind is meant to be called once: it nulls every activity field and listener and
 * marks the binding cleared, and a second call throws.
 */
package com.hello.mj.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hello.mj.R;
import com.hello.mj.view.ToolbarLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditinfoNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it stays non-null from construction until unbind, which sets it to
   * null and then treats that null as the sign that the bindings are already cleared.
   */
  private EditinfoNewActivity target;

  /**
   * The first photo view, held here as a plain View so unbind can still remove its listener after
   * the activity's own editInfoPhoto1 field has been nulled.
   */
  private View photo1View;

  /**
   * Delete control for photo slot 1; like every other View field of this class, it exists only so
   * unbind can reach the listener it carries.
   */
  private View photo1DeleteView;

  private View photo2View;

  private View photo2DeleteView;

  private View photo3View;

  private View photo3DeleteView;

  private View photo4View;

  private View photo4DeleteView;

  private View photo5View;

  private View photo5DeleteView;

  private View photo6View;

  private View photo6DeleteView;

  private View nicknameView;

  /**
   * The nickname row and the nickname text each get a listener to the same handler, so a tap on
   * either the text or the surrounding row reaches onViewClicked.
   */
  private View nicknameRowView;

  private View ageView;

  private View ageRowView;

  private View constellationView;

  private View constellationRowView;

  /**
   * Each clickable view goes through three steps. findRequiredView fetches it, or throws
   * IllegalStateException naming the field when the id is absent. castView checks it against the
   * field's type and throws if it differs. The view is then stored and given a listener. Any throw
   * stops the constructor part-way, leaving earlier fields set and later ones unset.
   */
  public EditinfoNewActivity_ViewBinding(EditinfoNewActivity target, View source) {
    this.target = target;

    // The toolbar is only bound, not made clickable; findRequiredViewAsType does the lookup and
    // the type check in one call because no listener needs the raw view.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    // One local is reused for every clickable view; its value is copied into a named field before
    // the next lookup overwrites it.
    View view;
    // The description names both the field and the method, so a layout missing this id produces an
    // error that points at this binding.
    view = Utils.findRequiredView(source, R.id.edit_info_photo_1, "field 'editInfoPhoto1' and method 'onViewClicked'");
    target.editInfoPhoto1 = Utils.castView(view, R.id.edit_info_photo_1, "field 'editInfoPhoto1'", ImageView.class);
    // Keeping the view here, rather than reading target.editInfoPhoto1 later, lets unbind detach
    // listeners even though the activity fields are nulled first.
    photo1View = view;
    // DebouncingOnClickListener drops a click that arrives before the reset it posted for an
    // earlier debounced click has run. That state is shared by all such listeners, so a quick
    // double tap, even across two photo slots, calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this constructor forwards to the same method, so onViewClicked has to
        // tell the views apart through clickedView, for example by its id. The listener also
        // captures target, which keeps the activity reachable from the view until unbind removes
        // the listener.
        target.onViewClicked(clickedView);
      }
    });
    // Each photo slot has its own delete control, bound right after the photo itself; this pair
    // repeats for slots 1 to 6.
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_1, "field 'editInfoPhotoDetele1' and method 'onViewClicked'");
    target.editInfoPhotoDetele1 = Utils.castView(view, R.id.edit_info_photo_detele_1, "field 'editInfoPhotoDetele1'", ImageView.class);
    photo1DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_2, "field 'editInfoPhoto2' and method 'onViewClicked'");
    target.editInfoPhoto2 = Utils.castView(view, R.id.edit_info_photo_2, "field 'editInfoPhoto2'", ImageView.class);
    photo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_2, "field 'editInfoPhotoDetele2' and method 'onViewClicked'");
    target.editInfoPhotoDetele2 = Utils.castView(view, R.id.edit_info_photo_detele_2, "field 'editInfoPhotoDetele2'", ImageView.class);
    photo2DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_3, "field 'editInfoPhoto3' and method 'onViewClicked'");
    target.editInfoPhoto3 = Utils.castView(view, R.id.edit_info_photo_3, "field 'editInfoPhoto3'", ImageView.class);
    photo3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_3, "field 'editInfoPhotoDetele3' and method 'onViewClicked'");
    target.editInfoPhotoDetele3 = Utils.castView(view, R.id.edit_info_photo_detele_3, "field 'editInfoPhotoDetele3'", ImageView.class);
    photo3DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_4, "field 'editInfoPhoto4' and method 'onViewClicked'");
    target.editInfoPhoto4 = Utils.castView(view, R.id.edit_info_photo_4, "field 'editInfoPhoto4'", ImageView.class);
    photo4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_4, "field 'editInfoPhotoDetele4' and method 'onViewClicked'");
    target.editInfoPhotoDetele4 = Utils.castView(view, R.id.edit_info_photo_detele_4, "field 'editInfoPhotoDetele4'", ImageView.class);
    photo4DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_5, "field 'editInfoPhoto5' and method 'onViewClicked'");
    target.editInfoPhoto5 = Utils.castView(view, R.id.edit_info_photo_5, "field 'editInfoPhoto5'", ImageView.class);
    photo5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_5, "field 'editInfoPhotoDetele5' and method 'onViewClicked'");
    target.editInfoPhotoDetele5 = Utils.castView(view, R.id.edit_info_photo_detele_5, "field 'editInfoPhotoDetele5'", ImageView.class);
    photo5DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_6, "field 'editInfoPhoto6' and method 'onViewClicked'");
    target.editInfoPhoto6 = Utils.castView(view, R.id.edit_info_photo_6, "field 'editInfoPhoto6'", ImageView.class);
    photo6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_6, "field 'editInfoPhotoDetele6' and method 'onViewClicked'");
    target.editInfoPhotoDetele6 = Utils.castView(view, R.id.edit_info_photo_detele_6, "field 'editInfoPhotoDetele6'", ImageView.class);
    photo6DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The nickname, age and constellation entries each bind a TextView and then its RelativeLayout
    // row, giving every entry two click targets.
    view = Utils.findRequiredView(source, R.id.edit_info_tv_nickname, "field 'editInfoTvNickname' and method 'onViewClicked'");
    target.editInfoTvNickname = Utils.castView(view, R.id.edit_info_tv_nickname, "field 'editInfoTvNickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_nickname, "field 'editInfoRlNickname' and method 'onViewClicked'");
    target.editInfoRlNickname = Utils.castView(view, R.id.edit_info_rl_nickname, "field 'editInfoRlNickname'", RelativeLayout.class);
    nicknameRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_tv_age, "field 'editInfoTvAge' and method 'onViewClicked'");
    target.editInfoTvAge = Utils.castView(view, R.id.edit_info_tv_age, "field 'editInfoTvAge'", TextView.class);
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_age, "field 'editInfoRlAge' and method 'onViewClicked'");
    target.editInfoRlAge = Utils.castView(view, R.id.edit_info_rl_age, "field 'editInfoRlAge'", RelativeLayout.class);
    ageRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Gender is bound without a listener, so taps on it never reach onViewClicked.
    target.editInfoTvGender = Utils.findRequiredViewAsType(source, R.id.edit_info_gender, "field 'editInfoTvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_info_tv_constellation, "field 'editInfoTvConstellation' and method 'onViewClicked'");
    target.editInfoTvConstellation = Utils.castView(view, R.id.edit_info_tv_constellation, "field 'editInfoTvConstellation'", TextView.class);
    constellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_constellation, "field 'editInfoRlConstellation' and method 'onViewClicked'");
    target.editInfoRlConstellation = Utils.castView(view, R.id.edit_info_rl_constellation, "field 'editInfoRlConstellation'", RelativeLayout.class);
    constellationRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The root LinearLayout is looked up last and has no listener; because it is required, a
    // layout lacking mLlRoot fails here only after all the other bindings have succeeded.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.mLlRoot, "field 'mLlRoot'", LinearLayout.class);
  }

  /**
   * Clears the activity's view fields first and detaches the listeners second. Both steps use the
   * saved local target or this object's own view fields, so neither step depends on the other.
   */
  @Override
  public void unbind() {
    EditinfoNewActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.editInfoPhoto1 = null;
    target.editInfoPhotoDetele1 = null;
    target.editInfoPhoto2 = null;
    target.editInfoPhotoDetele2 = null;
    target.editInfoPhoto3 = null;
    target.editInfoPhotoDetele3 = null;
    target.editInfoPhoto4 = null;
    target.editInfoPhotoDetele4 = null;
    target.editInfoPhoto5 = null;
    target.editInfoPhotoDetele5 = null;
    target.editInfoPhoto6 = null;
    target.editInfoPhotoDetele6 = null;
    target.editInfoTvNickname = null;
    target.editInfoRlNickname = null;
    target.editInfoTvAge = null;
    target.editInfoRlAge = null;
    target.editInfoTvGender = null;
    target.editInfoTvConstellation = null;
    target.editInfoRlConstellation = null;
    target.mLlRoot = null;

    // Removing each listener drops the anonymous listener, and with it its captured reference to
    // the activity, so a view that outlives the activity no longer holds it. The view field is
    // then nulled to release the view as well.
    photo1View.setOnClickListener(null);
    photo1View = null;
    photo1DeleteView.setOnClickListener(null);
    photo1DeleteView = null;
    photo2View.setOnClickListener(null);
    photo2View = null;
    photo2DeleteView.setOnClickListener(null);
    photo2DeleteView = null;
    photo3View.setOnClickListener(null);
    photo3View = null;
    photo3DeleteView.setOnClickListener(null);
    photo3DeleteView = null;
    photo4View.setOnClickListener(null);
    photo4View = null;
    photo4DeleteView.setOnClickListener(null);
    photo4DeleteView = null;
    photo5View.setOnClickListener(null);
    photo5View = null;
    photo5DeleteView.setOnClickListener(null);
    photo5DeleteView = null;
    photo6View.setOnClickListener(null);
    photo6View = null;
    photo6DeleteView.setOnClickListener(null);
    photo6DeleteView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    nicknameRowView.setOnClickListener(null);
    nicknameRowView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    ageRowView.setOnClickListener(null);
    ageRowView = null;
    constellationView.setOnClickListener(null);
    constellationView = null;
    constellationRowView.setOnClickListener(null);
    constellationRowView = null;
  }
}
