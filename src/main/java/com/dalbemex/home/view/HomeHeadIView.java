/*
 * View callbacks for ore-pool totals per hour, per ten minutes and per day, each with a result
 * setter and an error notice.
 */
package com.dalbemex.home.view;

import com.dalbemex.home.repository.bean.reponse.OrePoolTotalCalculationResult;

/**
 * article: 首页header
 * </p>
 */

public interface HomeHeadIView {

    /**
     * The error variants take no argument and carry no failure details.
     */
    void setPerHourOrePoolTotalCalculation( OrePoolTotalCalculationResult response);

    void setPerHourOrePoolTotalCalculationError();

    void setEveryTenMinutesOrePoolTotalCalculation( OrePoolTotalCalculationResult response);

    void setEveryTenMinutesOrePoolTotalCalculationError();

    void setEverydayOreTotalcalculation( OrePoolTotalCalculationResult response);

    void setEverydayOreTotalcalculationError();
}
