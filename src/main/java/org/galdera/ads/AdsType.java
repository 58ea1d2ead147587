package org.galdera.ads;

public interface AdsType 
{
     int CHANNEL_BAR=0;
     int CHANNEL_BAR_DETAIL=1;
     int EPG1=2;
     int EPG2=3;
     int FLOAT_IMAGE1=4;
     int FLOAT_IMAGE2=5;
     int FLOAT_IMAGE3=6;
     int FLOAT_IMAGE4=7;
     int FLOAT_TEXT=8;
     int MAINMENU_LOG=9;
     int MAINMENU_VIDEO=10;
     /**
      * No type uses value 11.
      */
     int NVOD=12;
     int OK_LIST=13;
     int OK_LIST_DETAIL=14;
     int POWER_ON=15;
     int RADIO=16;
     int VOLUME_BAR=17;
     int RECOMMENDATION=18;
     /**
      * MAXCOUNT marks the end of the range. AdsEventCallback also treats it as the set-top box
      * info index.
      */
     int MAXCOUNT=19;
}
