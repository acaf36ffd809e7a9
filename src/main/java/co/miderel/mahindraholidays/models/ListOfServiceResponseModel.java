/*
 * Holds the service list from a response and gives three filtered views of it, split by each
 * entry's isOther flag. Value 0 marks a regular service and value 1 marks an "other" service. Each
 * helper builds and returns a new list. All three skip null entries and return an empty list when
 * data or its list is null, never null itself. Entries whose isOther is neither 0 nor 1 appear in
 * no view.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ListOfServiceResponseModel extends BaseModelCM implements Serializable {

    public Data data;


    /**
     * Collects regular entries in list order and stops as soon as two are found. For [A(0), null,
     * B(1), C(0), D(0)] it returns [A, C], and D is never visited. With fewer than two matches it
     * returns whatever it found.
     */
    public ArrayList<ListOfServicesModel> getFristTwoServices()
    {
        ArrayList<ListOfServicesModel> listOfServicesModels= new ArrayList<>();
        int i=0;
        if(data!=null&&data.listofservices!=null)
        {
            for(ListOfServicesModel listOfServicesModel:data.listofservices)
            {
                if(listOfServicesModel!=null)
                {
                    if(listOfServicesModel.isOther==0)
                    {
                        listOfServicesModels.add(listOfServicesModel);
                        // The pre-increment counts the entry just added, so the loop breaks right
                        // after the second match.
                        if(++i==2)
                        {
                            break;
                        }
                    }
                }


            }
        }
        return listOfServicesModels;
    }

    /**
     * Mirrors getFristTwoServices but keeps entries with isOther equal to 1. For [A(0), B(1),
     * C(1), D(1)] it returns [B, C].
     */
    public ArrayList<ListOfServicesModel> getFristTwoOther()
    {
        ArrayList<ListOfServicesModel> listOfServicesModels= new ArrayList<>();
        int i=0;
        if(data!=null&&data.listofservices!=null)
        {
            for(ListOfServicesModel listOfServicesModel:data.listofservices)
            {
                if(listOfServicesModel!=null)
                {
                    if(listOfServicesModel.isOther==1)
                    {
                        listOfServicesModels.add(listOfServicesModel);
                        if(++i==2)
                        {
                            break;
                        }
                    }
                }


            }
        }
        return listOfServicesModels;
    }

    /**
     * Returns every non-null entry whose isOther is 1, in list order, with no limit on the count.
     */
    public ArrayList<ListOfServicesModel> getOther()
    {
        ArrayList<ListOfServicesModel> listOfServicesModels= new ArrayList<>();
        int i=0;
        if(data!=null&&data.listofservices!=null)
        {
            for(ListOfServicesModel listOfServicesModel:data.listofservices)
            {
                if(listOfServicesModel!=null)
                {
                    if(listOfServicesModel.isOther==1)
                    {
                        listOfServicesModels.add(listOfServicesModel);
                        i++;
                    }
                }


            }
        }
        return listOfServicesModels;
    }
    /**
     * One service entry. The helper methods filter on isOther alone, and isChecked is a plain
     * boolean that starts false.
     */
    public static class ListOfServicesModel implements Serializable {
        public String serviceID;
        public String serviceName;
        public String serviceDescription;
        public String img_url;
        public String serviceImageUrl;
        public int isOther;
        public boolean isChecked;
        public String holidayType;
        public String serviceDuration;

    }

    public static class Data implements Serializable {

        public ArrayList<ListOfServicesModel> listofservices;
    }
}
