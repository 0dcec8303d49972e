/*
 * Asks the fragment for districts matching each change of the path text. Empty text, a missing
 * fragment and text equal to the current pathTitle are skipped, so showing the title itself starts
 * no request.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

/**
 * 输入内容变化且不同于当前标题时，按输入内容搜索
 */
class SearchTextWatcher extends BillFormSections.EmptyTextWatcher {
    final BillFormSections.PathSection owner;

    SearchTextWatcher(BillFormSections.PathSection owner) {
        owner.sections.super();
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0 && owner.sections.fragment != null && !s.toString().equals(owner.sections.pathTitle)) {
            owner.sections.fragment.requestDistricts(s.toString());
        }
    }
}
