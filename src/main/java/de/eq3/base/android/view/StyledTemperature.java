package de.eq3.base.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.eq3.base.android.R;

/**
 * Shows a temperature as a whole part and a one-digit fraction in two child TextViews, which the
 * inflated layout must provide.
 */
public class StyledTemperature extends LinearLayout
{
    TextView temperatureValue;
    TextView temperatureValueDecimal;

    public StyledTemperature( Context context )
    {
        super(context);
    }

    public StyledTemperature( Context context, AttributeSet attrs )
    {
        super(context, attrs);
    }

    public StyledTemperature( Context context, AttributeSet attrs, int defStyle )
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        temperatureValue = (TextView) findViewById( R.id.temperatureValue );
        temperatureValueDecimal = (TextView) findViewById( R.id.temperatureValueDecimal );
    }

    public void setTemperature( double temperature )
    {
        setTemperature( (float) temperature );
    }

    /**
     * Usable only after onFinishInflate has bound both TextViews.
     */
    public void setTemperature( float temperature )
    {
        // First decimal digit, e.g. 21.5 gives 215 % 10 = 5. abs drops the sign for negative
        // values. A digit that rounds to 10, e.g. for 21.96, is carried into the whole part.
        float decimal = Math.round( Math.abs( temperature * 10 % 10 ) );
        int first = (int) temperature;
        if ( decimal == 10 )
        {
            decimal = 0;
            first += ( temperature < 0 ) ? -1 : 1;
        }

        // The int cast drops the sign of values between -1 and 0, so the minus is added by hand.
        temperatureValue.setText( ( temperature < 0 && first == 0 ? "-" : "" ) + String.format( "%1$d", first ) );
        temperatureValueDecimal.setText( String.format( "%1$,.0f", decimal ) );
    }
}
