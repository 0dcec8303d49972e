/*
 * Searches districts by keyword through TMSRegionAPI.getDistricts, returning DistrictEntity items
 * from the items field.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.DistrictEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(service = "TMSRegionAPI", method = "getDistricts", resultType = DistrictEntity.class, resultField = "items")
public class FindDistrictsRequest implements FormRequest {

    /*查询关键字*/
    String keyword;

    /*null查询顶级区域*/
    Integer parentId;

    /*区域类型*/
    Integer type;

    /*页大小*/
    Integer size = 20;

    /*第几页*/
    Integer page = 1;

    private FindDistrictsRequest() {
    }

    /**
     * Only keyword is set, so parentId and type stay null and paging stays at page 1 with 20 per
     * page.
     */
    public static FindDistrictsRequest build(String keyword){
        FindDistrictsRequest request = new FindDistrictsRequest();
        request.keyword = keyword;
        return request;
    }
}
