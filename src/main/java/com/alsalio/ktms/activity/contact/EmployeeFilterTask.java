/*
 * Runnable that filters the fragment's employees by a keyword and hands the matches to its
 * adapter. Each employee is checked against full pinyin, first-letter pinyin, real name and three
 * phone fields in that order, using case-sensitive contains.
 */
package com.alsalio.ktms.activity.contact;

import com.alsalio.ktms.entity.contact.EmployeeEntity;

class EmployeeFilterTask implements Runnable{

    final EmployeeSearchFragment fragment;
    final String keyword;

    EmployeeFilterTask(EmployeeSearchFragment fragment, String keyword){
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        for(EmployeeEntity entity : fragment.allEmployees){
            // The else-if chain adds an employee at most once, on its first matching field; null
            // fields are skipped, and an empty keyword matches any non-null field.
            if(entity.pinyinAll != null && entity.pinyinAll.contains(keyword)){
                fragment.results.add(entity);
            }else if(entity.pinyinFirstSpell != null && entity.pinyinFirstSpell.contains(keyword)){
                fragment.results.add(entity);
            }else if(entity.trueName != null && entity.trueName.contains(keyword)){
                fragment.results.add(entity);
            }else if(entity.phone1 != null && entity.phone1.contains(keyword)){
                fragment.results.add(entity);
            }else if(entity.phone2 != null && entity.phone2.contains(keyword)){
                fragment.results.add(entity);
            }else if(entity.phone3 != null && entity.phone3.contains(keyword)){
                fragment.results.add(entity);
            }
        }
        fragment.adapter.setItems(fragment.results);
    }
}
