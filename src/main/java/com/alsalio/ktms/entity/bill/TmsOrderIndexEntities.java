/*
 * Wraps a list of order index entries in a single object.
 */
package com.alsalio.ktms.entity.bill;

import java.util.List;

public class TmsOrderIndexEntities {

    public List<TmsOrderIndexEntity> tmsOrderIndexEntities;

}
